/*
 * Logs a user in by passing mobile, password, FCM token and OTP to the repository, then mapping
 * its raw response into a LoginResult.
 */
package com.ri.rechargeportal.domain.login.usecase

import com.ri.rechargeportal.data.login.mapper.LoginResponseMapper
import com.ri.rechargeportal.domain.login.model.LoginResult
import com.ri.rechargeportal.domain.login.repository.LoginRepository

class LoginUseCase(
    private val loginRepository: LoginRepository,
    private val mapper: LoginResponseMapper
) {
    suspend fun loginUser(
        mobile: String?,
        password: String?,
        fcmToken: String?,
        otp: String?
    ): LoginResult {
        // Arguments go through unchanged, nulls included; this class checks none of them.
        val response = loginRepository.loginUser(mobile,password,fcmToken,otp)
        return mapper.map(response)
    }
}
