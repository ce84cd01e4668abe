/*
 * Asks the dashboard API to activate the PAN card service for the stored user, running the call on
 * Dispatchers.IO and returning the server response as is, with no mapping or caching.
 */
package com.ri.rechargeportal.data.pancard.repository

import com.ri.rechargeportal.data.pancard.model.PancardServiceActivationResponse
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.pancard.repository.PancardActivationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PancardActivationRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper
) : PancardActivationRepository {

    override suspend fun panCardServiceActivate(): PancardServiceActivationResponse {
        return withContext(Dispatchers.IO) {
            // A missing stored user id is sent as an empty string instead of null.
            apiService.panCardServiceActivate(userId = preferenceHelper.getStoredUserId() ?: "")
        }
    }
}
