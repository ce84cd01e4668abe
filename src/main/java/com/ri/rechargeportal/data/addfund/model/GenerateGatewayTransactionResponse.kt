/*
 * This is the reply of generateGatewayTransaction, which BillPaymentRepositoryImpl passes to its
 * gateway mapper.
 */
package com.ri.rechargeportal.data.addfund.model

import com.squareup.moshi.Json

data class GenerateGatewayTransactionResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: GatewayTransactionDataResponse?
)
