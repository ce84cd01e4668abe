/*
 * Fetches a page of solved complaints. The stored user id plus skip, limit and search text are
 * sent to the dashboard API, and SolvedComplainsMapper converts the reply into a SolvedComplain.
 * The preference read, the request and the mapping all happen on the IO dispatcher.
 */
package com.ri.rechargeportal.data.complain.repository

import com.ri.rechargeportal.data.complain.mapper.SolvedComplainsMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.complain.model.SolvedComplain
import com.ri.rechargeportal.domain.complain.repository.SolvedComplainsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SolvedComplainsRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val mapper: SolvedComplainsMapper
) : SolvedComplainsRepository {
    /**
     * Paging values stay strings and pass straight through without validation in this method.
     */
    override suspend fun getSolvedComplains(
        skip: String,
        limit: String,
        searchText: String
    ): SolvedComplain {
        return withContext(Dispatchers.IO) {
            // A missing stored id is replaced by an empty string, so the request is still made.
            val storedUserId = preferenceHelper.getStoredUserId() ?: ""
            val response = apiService.getSolvedComplains(
                storedUserId,
                skip,
                limit,
                searchText
            )
            mapper.map(response)
        }
    }
}
