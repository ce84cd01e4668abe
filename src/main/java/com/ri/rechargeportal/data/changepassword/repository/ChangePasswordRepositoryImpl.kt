/*
 * Changes the password by reading the stored user id and sending it with the current and new
 * passwords to the auth API on the IO dispatcher, returning that response unchanged.
 */
package com.ri.rechargeportal.data.changepassword.repository

import com.ri.rechargeportal.data.changepassword.model.ChangePasswordResponse
import com.ri.rechargeportal.data.services.auth.AuthApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.changepassword.repository.ChangePasswordRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordRepositoryImpl(
    private val authApiService: AuthApiService,
    private val preferenceHelper: PreferenceHelper
) : ChangePasswordRepository {
    override suspend fun changePassword(currentPassword: String, newPassword: String): ChangePasswordResponse {
        return withContext(Dispatchers.IO) {
            // A missing stored id becomes an empty string, so the request is still sent rather
            // than stopping here.
            val storedUserId = preferenceHelper.getStoredUserId() ?: ""
            authApiService.changePassword(
                storedUserId,
                currentPassword,
                newPassword
            )
        }
    }
}
