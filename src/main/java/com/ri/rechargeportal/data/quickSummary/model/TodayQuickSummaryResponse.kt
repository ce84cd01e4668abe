/*
 * The JSON keys success, pending and failed fill successAmount, pendingAmount and failedAmount.
 * All figures are nullable strings.
 */
package com.ri.rechargeportal.data.quickSummary.model

import com.squareup.moshi.Json

data class TodayQuickSummaryResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "totalRecharge") val totalRecharge: String?,
    @Json(name = "success") val successAmount: String?,
    @Json(name = "pending") val pendingAmount: String?,
    @Json(name = "failed") val failedAmount: String?,
    @Json(name = "commission") val commission: String?
)
