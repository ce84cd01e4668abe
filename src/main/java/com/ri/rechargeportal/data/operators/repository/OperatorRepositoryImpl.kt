package com.ri.rechargeportal.data.operators.repository

import com.ri.rechargeportal.data.operators.mapper.OperatorMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.operators.model.Operators
import com.ri.rechargeportal.domain.operators.repository.OperatorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of the [OperatorRepository] interface.
 *
 * This class is responsible for fetching operator data from the remote data source. It utilizes a
 * [DashBoardApiService] to make the actual network requests and an [OperatorMapper] to transform
 * the raw data transfer objects (DTOs) into clean domain models. The user's ID, stored in [PreferenceHelper],
 * is automatically included in all API calls.
 *
 * @param apiService The remote data source for handling all network-related operations.
 * @param preferenceHelper The helper class used to get the user's stored ID.
 * @param operatorMapper The mapper used to convert API DTOs into domain-specific models.
 */
class OperatorRepositoryImpl(
    private val apiService : DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val operatorMapper : OperatorMapper
) : OperatorRepository {
    /**
     * Retrieves a list of all available operators for the current user.
     *
     * This suspending function performs a network call to fetch the latest operator information.
     * The [withContext] wrapper ensures the API call is executed on the [Dispatchers.IO]
     * dispatcher, making it safe to call from the main thread.
     *
     * @return The mapped [Operators].
     */
    override suspend fun getAllOperators(): Operators {
        return withContext(Dispatchers.IO) {
            // The ID is read inside the IO block, so the preference lookup also stays off the
            // caller's thread. A missing ID becomes an empty string, and the request is still
            // made.
            val userId = preferenceHelper.getStoredUserId()?:""
            // Mapping also runs on Dispatchers.IO. Any failure from the request or the mapper is
            // rethrown by withContext to the caller.
            apiService.getAllOperators(userId)
                .let { operatorMapper.map(it) }
        }
    }
}
