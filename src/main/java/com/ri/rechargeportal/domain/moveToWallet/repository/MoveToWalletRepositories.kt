/*
 * Contracts to read exchange settings as a domain model and to exchange an amount with a PIN and
 * an exchange type. The exchange call returns the raw data layer response.
 */
package com.ri.rechargeportal.domain.moveToWallet.repository

import com.ri.rechargeportal.data.movetowallet.model.ExchangeWalletResponse
import com.ri.rechargeportal.domain.moveToWallet.model.ExchangeSettings

interface ExchangeSettingsRepository {
    suspend fun getExchangeSettings(): ExchangeSettings
}

interface ExchangeWalletRepository {
    suspend fun exchangeWallet(amount: String, pin: String, cmbExchangeType: String): ExchangeWalletResponse
}
