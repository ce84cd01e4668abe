/*
 * Generic response wrapper that Moshi fills from the JSON keys status, message and data, where
 * data is a list of T.
 */
package com.ri.rechargeportal.data.users.model

import com.squareup.moshi.Json

data class UsersResponse<T>(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: List<T>?
)
