/*
 * Top-level offer payload holding status and message text plus the nested data object.
 */
package com.ri.rechargeportal.data.operators.model.roffer

import com.squareup.moshi.Json

/**
 * ROfferMapper.map reads data.rOfferDetails.
 */
data class ROfferResponse(
    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String,

    @Json(name = "data")
    val data: Data,
)
