/*
 * Moshi shape of the getDTHDetails reply. Every value, including amounts and the date, is a
 * nullable string that CheckDetailsMapper copies as is.
 */
package com.ri.rechargeportal.data.operators.model.checkDetails

import com.squareup.moshi.Json

data class CheckDetailsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "balance") val balance: String?,
    @Json(name = "planName") val planName: String?,
    @Json(name = "monthlyRecharge") val monthlyRecharge: String?,
    @Json(name = "nextRechargeDate") val nextRechargeDate: String?
)
