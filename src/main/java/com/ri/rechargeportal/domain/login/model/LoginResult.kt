/*
 * Domain shapes of the login and default settings answers. Several fields line up with
 * PreferenceHelper setters, for example newsText with setStoredNewsText. dmt2TypeKey and
 * dmt2VerificationCharge together match setDMT2ServiceDetails.
 */
package com.ri.rechargeportal.domain.login.model

data class LoginResult(
    val status: String?,
    val message: String?,
    val userId: String?,
    val firmName: String?,
    val userType: String?,
    val kycStatus: String?,
    val profileImage: String?
)

data class DefaultSettingsResult(
    val status: String?,
    val message: String?,
    val newsText: String?,
    val askPIN: String?,
    val showPackage: String?,
    val safoRef: String?,
    val rechargeTypeKey: String?,
    val dmt2TypeKey: String?,
    val dmt2VerificationCharge: Double?,
    val supportMobile: String?,
    val whatsAppNumber: String?
)
