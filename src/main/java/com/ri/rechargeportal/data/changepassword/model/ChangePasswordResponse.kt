/*
 * This is the reply of AuthApiService.changePassword and holds only a status and a message.
 */
package com.ri.rechargeportal.data.changepassword.model

import com.squareup.moshi.Json

data class ChangePasswordResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)
