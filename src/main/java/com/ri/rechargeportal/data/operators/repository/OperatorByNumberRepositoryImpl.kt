package com.ri.rechargeportal.data.operators.repository

import com.ri.rechargeportal.data.operators.mapper.OperatorByNumberMapper
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.operators.model.OperatorByNumber
import com.ri.rechargeportal.domain.operators.repository.OperatorByNumberRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the operator for a number. The stored user ID is read on every call, so a change of
 * user applies to the next lookup.
 */
class OperatorByNumberRepositoryImpl(
    private val apiService : DashBoardApiService,
    private val preferenceHelper: PreferenceHelper,
    private val operatorByNumberMapper: OperatorByNumberMapper
) : OperatorByNumberRepository{
    /**
     * Looks up the operator for the given mobile number for the current user.
     *
     * This suspending function performs a network call to fetch the operator information.
     * The [withContext] wrapper ensures the API call is executed on the [Dispatchers.IO]
     * dispatcher, making it safe to call from the main thread.
     *
     * @param mobile The mobile number to look up.
     * @return The mapped [OperatorByNumber] for the given number.
     */
    override suspend fun getOperatorByNumber(
        mobile: String
    ): OperatorByNumber {
        return withContext(Dispatchers.IO) {
            // With no stored user ID, an empty string is sent and the request still goes out.
            val userId = preferenceHelper.getStoredUserId()?:""
            // Request and mapper failures are not caught here and reach the caller.
            apiService.getOperatorByNumber(userId, mobile)
                .let { operatorByNumberMapper.map(it) }
        }
    }
}
