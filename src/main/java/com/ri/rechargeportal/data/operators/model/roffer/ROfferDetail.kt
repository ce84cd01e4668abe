/*
 * Groups a list of plans under a string key.
 */
package com.ri.rechargeportal.data.operators.model.roffer

import com.squareup.moshi.Json

data class ROfferDetail(
    @Json(name = "key")
    val key: String,
    @Json(name = "plans")
    val plans: List<Plan>,
)
