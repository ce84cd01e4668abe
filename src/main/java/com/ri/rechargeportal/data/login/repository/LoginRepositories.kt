/*
 * Two thin repositories that run AuthApiService calls on the IO dispatcher and return the raw
 * replies. Mapping them is left to the callers.
 */
package com.ri.rechargeportal.data.login.repository

import com.ri.rechargeportal.data.login.model.DefaultSettingsResponse
import com.ri.rechargeportal.data.login.model.LoginResponse
import com.ri.rechargeportal.data.services.auth.AuthApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.login.repository.DefaultSettingsRepository
import com.ri.rechargeportal.domain.login.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All four arguments may be null and are forwarded unchanged. Whether the server checks a password
 * or an OTP depends on which one is sent.
 */
class LoginRepositoryImpl(private val authApiService: AuthApiService) : LoginRepository {
    override suspend fun loginUser(mobile: String?, password: String?, fcmToken: String?, otp: String?): LoginResponse =
        withContext(Dispatchers.IO) { authApiService.loginUser(mobile, password, fcmToken, otp) }
}

class DefaultSettingsRepositoryImpl(
    private val authApiService: AuthApiService,
    private val preferenceHelper: PreferenceHelper
) : DefaultSettingsRepository {
    /**
     * Sends the stored user id, or an empty string when no id is stored.
     */
    override suspend fun getDefaultSettings(): DefaultSettingsResponse =
        withContext(Dispatchers.IO) { authApiService.getDefaultSettings(preferenceHelper.getStoredUserId() ?: "") }
}
