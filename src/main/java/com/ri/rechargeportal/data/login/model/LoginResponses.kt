/*
 * Moshi shapes for the login reply and the default-settings reply. The @Json names, not the
 * property names, are the keys the server must send.
 */
package com.ri.rechargeportal.data.login.model

import com.squareup.moshi.Json

/**
 * The JSON keys uid, kyc and image fill userId, kycStatus and profileImage.
 */
data class LoginResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "uid") val userId: String?,
    @Json(name = "firmName") val firmName: String?,
    @Json(name = "userType") val userType: String?,
    @Json(name = "kyc") val kycStatus: String?,
    @Json(name = "image") val profileImage: String?
)

/**
 * The key dmt2Charge is decoded into dmt2VerificationCharge as a Double, the only non-string field
 * here. Flags such as askPIN and showPackage stay strings.
 */
data class DefaultSettingsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "newsText") val newsText: String?,
    @Json(name = "askPIN") val askPIN: String?,
    @Json(name = "showPackage") val showPackage: String?,
    @Json(name = "safoRef") val safoRef: String?,
    @Json(name = "rechargeTypeKey") val rechargeTypeKey: String?,
    @Json(name = "dmt2TypeKey") val dmt2TypeKey: String?,
    @Json(name = "dmt2Charge") val dmt2VerificationCharge: Double?,
    @Json(name = "supportMobile") val supportMobile: String?,
    @Json(name = "whatsAppNumber") val whatsAppNumber: String?
)
