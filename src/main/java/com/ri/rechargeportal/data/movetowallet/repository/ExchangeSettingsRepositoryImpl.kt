package com.ri.rechargeportal.data.movetowallet.repository

import com.ri.rechargeportal.data.movetowallet.mapper.ExchangeSettingsMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.moveToWallet.model.ExchangeSettings
import com.ri.rechargeportal.domain.moveToWallet.repository.ExchangeSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository implementation for fetching exchange settings.
 *
 * Loads the settings for the stored user on the IO dispatcher and maps the
 * response to the domain model.
 */
class ExchangeSettingsRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val mapper: ExchangeSettingsMapper
) : ExchangeSettingsRepository {

    /**
     * Runs on the IO dispatcher so callers can use it from the main thread. Exceptions from the
     * API call or the mapper reach the caller unchanged.
     */
    override suspend fun getExchangeSettings(): ExchangeSettings =
        withContext(Dispatchers.IO) {
            // With no stored user id the request is still sent, using an empty string.
            val userId = preferenceHelper.getStoredUserId() ?: ""
            val response = apiService.getExchangeSettings(userId)
            mapper.map(response)
        }
}
