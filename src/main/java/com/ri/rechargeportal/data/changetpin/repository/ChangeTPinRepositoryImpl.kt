/*
 * Changes the TPin by sending the stored user id with the current and new PIN to the auth API. The
 * preference read and the call both run on the IO dispatcher, and the response is returned as is.
 */
package com.ri.rechargeportal.data.changetpin.repository

import com.ri.rechargeportal.data.changetpin.model.ChangeTPinResponse
import com.ri.rechargeportal.data.services.auth.AuthApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.changeTpin.repository.ChangeTPinRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeTPinRepositoryImpl(
    private val authApiService: AuthApiService,
    private val preferenceHelper: PreferenceHelper
) : ChangeTPinRepository {

    override suspend fun changePIN(currentPIN: String, newPIN: String): ChangeTPinResponse {
        return withContext(Dispatchers.IO) {
            // An absent user id falls back to an empty string instead of throwing.
            val storedUserId = preferenceHelper.getStoredUserId() ?: ""
            authApiService.changePIN(
                storedUserId,
                currentPIN,
                newPIN
            )
        }
    }

}
