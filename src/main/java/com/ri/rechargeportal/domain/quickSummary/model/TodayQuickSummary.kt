/*
 * One day's recharge summary: a status, a message and the amount totals, all kept as nullable
 * strings.
 */
package com.ri.rechargeportal.domain.quickSummary.model

data class TodayQuickSummary(
    val status: String?,
    val message: String?,
    val totalRecharge: String?,
    val successAmount: String?,
    val pendingAmount: String?,
    val failedAmount: String?,
    val commission: String?
)
