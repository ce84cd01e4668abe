/*
 * Moshi reads the ledger reply into this shape. Its data list can be null until
 * AccountLedgerMapper replaces it.
 */
package com.ri.rechargeportal.data.accountledger.model

import com.ri.rechargeportal.domain.accountLedger.model.LedgerEntry
import com.squareup.moshi.Json

data class AccountLedgerResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: List<LedgerEntry>?
)
