/*
 * This is the reply of both changePIN and generateNewPIN, which share this status-and-message
 * shape.
 */
package com.ri.rechargeportal.data.changetpin.model

import com.squareup.moshi.Json

data class ChangeTPinResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)
