/*
 * Copies the day's quick-summary reply into TodayQuickSummary, keeping every total as a string.
 */
package com.ri.rechargeportal.data.quickSummary.mapper

import com.ri.rechargeportal.data.quickSummary.model.TodayQuickSummaryResponse
import com.ri.rechargeportal.domain.quickSummary.model.TodayQuickSummary

class TodayQuickSummaryMapper {
    fun map(response: TodayQuickSummaryResponse) = with(response) {
        TodayQuickSummary(status, message, totalRecharge, successAmount, pendingAmount, failedAmount, commission)
    }
}
