/*
 * Fetches default settings in two steps: the repository call suspends for the raw response, then
 * the mapper turns it into a DefaultSettingsResult.
 */
package com.ri.rechargeportal.domain.login.usecase

import com.ri.rechargeportal.data.login.mapper.DefaultSettingsResponseMapper
import com.ri.rechargeportal.domain.login.model.DefaultSettingsResult
import com.ri.rechargeportal.domain.login.repository.DefaultSettingsRepository

class DefaultSettingsUseCase(
    private val defaultSettingsRepository: DefaultSettingsRepository,
    private val mapper: DefaultSettingsResponseMapper
) {
    suspend fun getDefaultSettings(): DefaultSettingsResult {
        // Nothing is caught here, so a failure from the repository reaches the caller.
        val response = defaultSettingsRepository.getDefaultSettings()
        return mapper.map(response)
    }
}
