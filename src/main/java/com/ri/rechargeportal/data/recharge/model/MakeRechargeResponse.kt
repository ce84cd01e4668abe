/*
 * This is the reply of makeRecharge, returned unmapped. encData is kept as an uninterpreted
 * string.
 */
package com.ri.rechargeportal.data.recharge.model

import com.squareup.moshi.Json

data class MakeRechargeResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "rechargeId") val rechargeId: String?,
    @Json(name = "amount") val amount: String?,
    @Json(name = "encData") val encData: String?
)
