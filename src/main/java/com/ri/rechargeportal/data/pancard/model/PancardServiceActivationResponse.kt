/*
 * This is the reply of panCardServiceActivate, holding only a status and a message.
 */
package com.ri.rechargeportal.data.pancard.model

import com.squareup.moshi.Json

data class PancardServiceActivationResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)
