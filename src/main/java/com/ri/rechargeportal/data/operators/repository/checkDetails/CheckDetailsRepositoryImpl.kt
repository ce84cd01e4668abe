package com.ri.rechargeportal.data.operators.repository.checkDetails

import com.ri.rechargeportal.data.operators.mapper.checkDetails.CheckDetailsMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.operators.model.checkDetails.CheckDetails
import com.ri.rechargeportal.domain.operators.repository.checkDetails.CheckDetailsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of the [CheckDetailsRepository] interface.
 *
 * This class handles fetching DTH subscriber details from the remote data source.
 * It uses a [DashBoardApiService] to make the network call and a [CheckDetailsMapper]
 * to transform the API response into the clean [CheckDetails] domain model.
 *
 * @param dashBoardApiService The remote data source for handling network operations.
 * @param preferenceHelper The helper to access the user's stored user ID.
 * @param checkDetailsMapper The mapper to convert API DTOs into domain models.
 */
class CheckDetailsRepositoryImpl(
    private val dashBoardApiService: DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val checkDetailsMapper : CheckDetailsMapper
) : CheckDetailsRepository{
    /**
     * Retrieves details for a specific DTH mobile number.
     *
     * This suspending function executes a network call on a background thread via [withContext].
     *
     * @param mobile The DTH mobile number or subscriber ID to query.
     * @param operator The operator to check against.
     * @return The mapped [CheckDetails].
     */
    override suspend fun getDTHDetails(
        mobile: String,
        operator: String
    ): CheckDetails {
        // Errors are not caught here; withContext rethrows them to the caller.
        return withContext(Dispatchers.IO) {
            // The ID is read on each call rather than captured at construction, so the ID stored
            // at call time is used. Null falls back to an empty string.
            val userId = preferenceHelper.getStoredUserId()?:""
            // Argument order is userId, mobile, operator. Mobile and operator are both Strings, so
            // swapping them would still compile.
            dashBoardApiService.getDTHDetails(userId, mobile, operator)
                .let { checkDetailsMapper.map(it) }
        }
    }
}
