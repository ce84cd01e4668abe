/*
 * This is the reply of fetchBill, which BillPaymentRepositoryImpl returns without mapping. The
 * bill itself is in data.
 */
package com.ri.rechargeportal.data.operators.model.fetchBill

import com.ri.rechargeportal.domain.operators.model.fetchBill.Data
import com.squareup.moshi.Json

data class FetchBillResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: Data?
)
