/*
 * Holds the list of offer details read from the JSON key "rooferDetails".
 */
package com.ri.rechargeportal.data.operators.model.roffer

import com.squareup.moshi.Json

data class Data(
    @Json(name = "rooferDetails")
    val rOfferDetails: List<ROfferDetail>,
)
