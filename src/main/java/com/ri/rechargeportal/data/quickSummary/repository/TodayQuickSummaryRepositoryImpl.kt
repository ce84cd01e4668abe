/*
 * Supplies today's quick summary by calling the dashboard API with the stored user id and mapping
 * the raw response into the domain TodayQuickSummary model.
 */
package com.ri.rechargeportal.data.quickSummary.repository

import com.ri.rechargeportal.data.quickSummary.mapper.TodayQuickSummaryMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.quickSummary.model.TodayQuickSummary
import com.ri.rechargeportal.domain.quickSummary.repository.TodayQuickSummaryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TodayQuickSummaryRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val mapper: TodayQuickSummaryMapper
) : TodayQuickSummaryRepository {

    override suspend fun todayQuickSummary(): TodayQuickSummary {
        // Switching to Dispatchers.IO moves the preference read and network call off the calling
        // dispatcher. If no user id is stored, orEmpty sends an empty string rather than failing.
        // API errors propagate to the caller.
        return withContext(Dispatchers.IO) {
            apiService.todayQuickSummary(
                preferenceHelper.getStoredUserId().orEmpty(),
            ).let { response ->
                mapper.map(response)
            }
        }
    }
}
