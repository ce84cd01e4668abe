/*
 * Unlike most shapes here, both the code and the value are non-null.
 */
package com.ri.rechargeportal.data.operators.model.fetchBill

import com.squareup.moshi.Json

data class DropdownItem(
    @Json(name = "code") val code: String,
    @Json(name = "value") val value: String
)
