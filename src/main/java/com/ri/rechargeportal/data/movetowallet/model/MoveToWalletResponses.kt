/*
 * Moshi shapes for the wallet-exchange endpoints of DashBoardApiService.
 */
package com.ri.rechargeportal.data.movetowallet.model

import com.ri.rechargeportal.domain.moveToWallet.model.ExchangeType
import com.squareup.moshi.Json

/**
 * This is the reply of exchangeWallet and holds only a status and a message.
 */
data class ExchangeWalletResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)

/**
 * The keys mainBal and utilityBal fill mainBalance and utilityBalance. All amounts arrive as
 * nullable strings.
 */
data class ExchangeSettingsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "mainBal") val mainBalance: String?,
    @Json(name = "utilityBal") val utilityBalance: String?,
    @Json(name = "minAmount") val minAmount: String?,
    @Json(name = "exchangeTypes") val exchangeTypes: List<ExchangeType>?
)
