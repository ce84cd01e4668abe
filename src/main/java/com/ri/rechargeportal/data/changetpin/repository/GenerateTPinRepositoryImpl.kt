/*
 * Asks the auth API to generate a new PIN for the stored user id, with the preference read and the
 * network call on the IO dispatcher; it returns the same response type used for changing the PIN.
 */
package com.ri.rechargeportal.data.changetpin.repository

import com.ri.rechargeportal.data.changetpin.model.ChangeTPinResponse
import com.ri.rechargeportal.data.services.auth.AuthApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.changeTpin.repository.GenerateTPinRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateTPinRepositoryImpl(
    private val authApiService: AuthApiService,
    private val preferenceHelper: PreferenceHelper
) : GenerateTPinRepository {

    override suspend fun generateNewPIN(): ChangeTPinResponse {
        return withContext(Dispatchers.IO) {
            // With no stored id, an empty string is sent as the argument.
            val storedUserId = preferenceHelper.getStoredUserId() ?: ""
            authApiService.generateNewPIN(
                storedUserId
            )
        }
    }
}
