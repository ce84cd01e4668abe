/*
 * Fetches the details of one recharge transaction for the stored user and converts the API
 * response into the domain RechargeTransactionDetails model through the mapper.
 */
package com.ri.rechargeportal.data.recharge.repository

import com.ri.rechargeportal.data.recharge.mapper.RechargeTransactionDetailsMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.recharge.model.RechargeTransactionDetails
import com.ri.rechargeportal.domain.recharge.repository.RechargeTransactionDetailsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RechargeTransactionDetailsRepositoryImpl(
    private val apiService: DashBoardApiService,
    private val mapper: RechargeTransactionDetailsMapper,
    private val preferenceHelper: PreferenceHelper
) : RechargeTransactionDetailsRepository {
    /**
     * rechargeId is passed through unchanged as the second API argument, after the user id.
     */
    override suspend fun getRechargeTransactionDetails(rechargeId: String): RechargeTransactionDetails {
        return withContext(Dispatchers.IO) {
            // The elvis fallback sends an empty string when no user id is stored, the same as
            // orEmpty in the quick-summary repository. Both the request and the mapping run inside
            // the IO context.
            apiService.getRechargeTransactionDetails(preferenceHelper.getStoredUserId() ?: "", rechargeId).let { response ->
                mapper.map(response)
            }
        }
    }
}
