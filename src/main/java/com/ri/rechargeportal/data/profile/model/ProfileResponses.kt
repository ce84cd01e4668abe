/*
 * Moshi shapes for the profile endpoints. The list replies carry domain item types directly, with
 * no separate response items.
 */
package com.ri.rechargeportal.data.profile.model

import com.ri.rechargeportal.domain.profile.model.BankItem
import com.ri.rechargeportal.domain.profile.model.ProfileUser
import com.ri.rechargeportal.domain.profile.model.StateItem
import com.squareup.moshi.Json

/**
 * Holds the bank list that BanksMapper turns into Bank, with null made empty.
 */
data class BankResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: List<BankItem>?
)

data class StateResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: List<StateItem>?
)

/**
 * Only the certificate url comes back, with no other payload.
 */
data class CertificateResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "url") val url: String?
)

/**
 * data is one ProfileUser, not a list.
 */
data class ProfileDetailsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: ProfileUser?
)

/**
 * The update reply has no data field, only a status and a message.
 */
data class UpdatedProfileDetailsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)
