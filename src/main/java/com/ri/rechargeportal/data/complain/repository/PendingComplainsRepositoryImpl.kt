/*
 * Fetches a page of pending complaints. The stored user id and the caller's skip, limit and search
 * text go to the dashboard API, and the injected mapper turns the raw response into the domain
 * PendingComplain. The read, the call and the mapping all run on the IO dispatcher.
 */
package com.ri.rechargeportal.data.complain.repository

import com.ri.rechargeportal.data.complain.mapper.PendingComplainsMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.complain.model.PendingComplain
import com.ri.rechargeportal.domain.complain.repository.PendingComplainsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PendingComplainsRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val mapper: PendingComplainsMapper
) : PendingComplainsRepository {
    /**
     * Skip and limit arrive as strings and are forwarded with no parsing or checks here.
     */
    override suspend fun getPendingComplains(
        skip: String,
        limit: String,
        searchText: String
    ): PendingComplain {
        return withContext(Dispatchers.IO) {
            val storedUserId = preferenceHelper.getStoredUserId() ?: ""
            val response = apiService.getPendingComplains(
                storedUserId,
                skip,
                limit,
                searchText
            )
            // The mapped value is the last expression of the withContext block, so it is what the
            // method returns.
            mapper.map(response)
        }
    }
}
