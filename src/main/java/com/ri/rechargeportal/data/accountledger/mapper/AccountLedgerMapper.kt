/*
 * Builds the domain AccountLedger from the ledger reply. A null entry list becomes an empty one,
 * so callers can iterate without a null check.
 */
package com.ri.rechargeportal.data.accountledger.mapper

import com.ri.rechargeportal.data.accountledger.model.AccountLedgerResponse
import com.ri.rechargeportal.domain.accountLedger.model.AccountLedger

class AccountLedgerMapper {
    fun map(response: AccountLedgerResponse) = AccountLedger(response.status, response.message, response.data.orEmpty())
}
