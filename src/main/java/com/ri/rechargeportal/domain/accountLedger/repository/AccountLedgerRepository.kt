/*
 * Fetches the ledger for a date range and wallet type, all three passed as plain strings.
 */
package com.ri.rechargeportal.domain.accountLedger.repository

import com.ri.rechargeportal.domain.accountLedger.model.AccountLedger

interface AccountLedgerRepository {
    suspend fun getAccountLedger(fromDate: String, toDate: String, walletType: String): AccountLedger
}
