package com.ri.rechargeportal.data.dmt.model

import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem
import com.squareup.moshi.Json

/** One answer shape for every DMT call; `name` is the remitter's or, on verify, the account owner's. */
data class DmtResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "limit") val limit: String?,
    @Json(name = "balance") val balance: String?,
    @Json(name = "data") val data: List<BeneficiaryListDataItem>?
)
