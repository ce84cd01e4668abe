/*
 * Fetches the account ledger for a date range and wallet type. It reads the stored user id, passes
 * it with the dates and wallet type to the dashboard API, and maps the raw response into the
 * domain AccountLedger, all on the IO dispatcher.
 */
package com.ri.rechargeportal.data.accountledger.repository

import com.ri.rechargeportal.data.accountledger.mapper.AccountLedgerMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.accountLedger.model.AccountLedger
import com.ri.rechargeportal.domain.accountLedger.repository.AccountLedgerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountLedgerRepositoryImpl (private val apiService : DashBoardApiService, private val preferenceHelper : PreferenceHelper, private val mapper: AccountLedgerMapper) : AccountLedgerRepository {
    override suspend fun getAccountLedger(fromDate: String, toDate: String, walletType: String): AccountLedger {
        return withContext(Dispatchers.IO){
            // A missing stored user id becomes an empty string, so the request is still sent
            // instead of stopping here.
            val userId = preferenceHelper.getStoredUserId() ?: ""
            val response = apiService.getAccountLedger(userId, fromDate, toDate, walletType)
            mapper.map(response)
        }
    }
}
