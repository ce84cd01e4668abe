/*
 * data is a single RechargeDetails that the mapper forwards as is.
 */
package com.ri.rechargeportal.data.recharge.model

import com.ri.rechargeportal.domain.recharge.model.RechargeDetails
import com.squareup.moshi.Json

data class RechargeTransactionDetailsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: RechargeDetails?
)
