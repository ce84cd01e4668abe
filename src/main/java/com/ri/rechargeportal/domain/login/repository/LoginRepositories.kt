/*
 * Login and default settings contracts that return raw data layer responses. Every login argument
 * is nullable, including the OTP and the push token.
 */
package com.ri.rechargeportal.domain.login.repository

import com.ri.rechargeportal.data.login.model.DefaultSettingsResponse
import com.ri.rechargeportal.data.login.model.LoginResponse

interface LoginRepository {
    suspend fun loginUser(mobile: String?, password: String?, fcmToken: String?, otp: String?): LoginResponse
}

interface DefaultSettingsRepository {
    suspend fun getDefaultSettings(): DefaultSettingsResponse
}
