/*
 * Ledger result with status, message and a non-null list of entries. Each entry holds its date,
 * description, credit, debit and balance as nullable text.
 */
package com.ri.rechargeportal.domain.accountLedger.model

data class AccountLedger(val status: String?, val message: String?, val entries: List<LedgerEntry>)

data class LedgerEntry(
    val date: String?,
    val description: String?,
    val credit: String?,
    val debit: String?,
    val balance: String?
)
