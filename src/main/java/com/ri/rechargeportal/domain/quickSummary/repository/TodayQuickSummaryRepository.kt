/*
 * Contract for fetching today's recharge summary; the call suspends, so callers need a coroutine.
 */
package com.ri.rechargeportal.domain.quickSummary.repository

import com.ri.rechargeportal.domain.quickSummary.model.TodayQuickSummary

interface TodayQuickSummaryRepository {
    suspend fun todayQuickSummary(): TodayQuickSummary
}
