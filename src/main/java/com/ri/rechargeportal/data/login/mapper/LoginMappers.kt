/*
 * Copies login and default-settings replies into domain results field by field, leaving every
 * value unchanged.
 */
package com.ri.rechargeportal.data.login.mapper

import com.ri.rechargeportal.data.login.model.DefaultSettingsResponse
import com.ri.rechargeportal.data.login.model.LoginResponse
import com.ri.rechargeportal.domain.login.model.DefaultSettingsResult
import com.ri.rechargeportal.domain.login.model.LoginResult

class LoginResponseMapper {
    fun map(response: LoginResponse) = with(response) {
        LoginResult(status, message, userId, firmName, userType, kycStatus, profileImage)
    }
}

class DefaultSettingsResponseMapper {
    fun map(response: DefaultSettingsResponse) = with(response) {
        // The arguments are passed by position, and most of them are strings. A change in
        // DefaultSettingsResult's parameter order would therefore still compile while silently
        // moving the values.
        DefaultSettingsResult(
            status, message, newsText, askPIN, showPackage, safoRef, rechargeTypeKey, dmt2TypeKey,
            dmt2VerificationCharge, supportMobile, whatsAppNumber
        )
    }
}
