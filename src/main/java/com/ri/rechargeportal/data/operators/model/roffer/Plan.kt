/*
 * One plan, read by Moshi from capitalized JSON keys.
 */
package com.ri.rechargeportal.data.operators.model.roffer

import com.squareup.moshi.Json

/**
 * Only commonAmount is a number; amount and commonPercentage stay text.
 */
data class Plan(
    @Json(name = "Amount")
    val amount: String,
    @Json(name = "CommAmount")
    val commonAmount: Int,
    @Json(name = "CommPercentage")
    val commonPercentage: String,
    @Json(name = "Description")
    val description: String,
    @Json(name = "Validity")
    val validity: String,
)
