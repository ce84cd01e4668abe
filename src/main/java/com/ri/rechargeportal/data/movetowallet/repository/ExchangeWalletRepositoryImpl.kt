/*
 * Sends a wallet exchange request for the stored user on the IO dispatcher and hands back the
 * API's response object unchanged, with no mapping to a domain model.
 */
package com.ri.rechargeportal.data.movetowallet.repository

import com.ri.rechargeportal.data.movetowallet.model.ExchangeWalletResponse
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.moveToWallet.repository.ExchangeWalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository implementation that performs wallet exchange requests.
 */
class ExchangeWalletRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper
) : ExchangeWalletRepository {

    /**
     * All three inputs are plain strings passed straight through; nothing here checks the amount,
     * pin or exchange type.
     */
    override suspend fun exchangeWallet(
        amount: String,
        pin: String,
        cmbExchangeType: String
    ): ExchangeWalletResponse = withContext(Dispatchers.IO) {
        // A missing stored id falls back to an empty string, so the request is still sent instead
        // of failing here.
        val userId = preferenceHelper.getStoredUserId() ?: ""
        // Arguments are positional, in the order user id, amount, pin, exchange type; swapping
        // them would send values under the wrong parameters.
        apiService.exchangeWallet(
            userId,
            amount,
            pin,
            cmbExchangeType
        )
    }
}
