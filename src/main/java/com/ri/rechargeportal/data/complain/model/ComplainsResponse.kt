/*
 * This is the reply shape shared by the pending and the solved complaint lists in
 * DashBoardApiService.
 */
package com.ri.rechargeportal.data.complain.model

import com.ri.rechargeportal.domain.complain.model.ComplainItem
import com.squareup.moshi.Json

data class ComplainsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: List<ComplainItem>?
)
