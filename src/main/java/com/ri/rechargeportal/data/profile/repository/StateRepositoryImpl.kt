/*
 * Loads the list of states from the profile API for the stored user, maps it to the domain State
 * model, and keeps the mapped state items in memory. getCachedStates returns that list without a
 * network call, or null until getStates has succeeded once or after setCachedStates(null).
 */
package com.ri.rechargeportal.data.profile.repository

import com.ri.rechargeportal.data.profile.mapper.StatesMapper
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.State
import com.ri.rechargeportal.domain.profile.model.StateItem
import com.ri.rechargeportal.domain.profile.repository.StateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateRepositoryImpl(
    private val apiService: ProfileApiService,
    private val statesMapper: StatesMapper,
    private val preferenceHelper: PreferenceHelper
) : StateRepository {

    /**
     * Volatile so a list written on an IO thread by getStates is seen by readers on any thread.
     */
    @Volatile
    private var cachedStates: List<StateItem>? = null

    override fun getCachedStates(): List<StateItem>? = cachedStates

    fun setCachedStates(cachedStates: List<StateItem>?) {
        this.cachedStates = cachedStates
    }

    override suspend fun getStates(): State {
        return withContext(Dispatchers.IO) {
            val response = apiService.getAllStates(preferenceHelper.getStoredUserId() ?: "")
            val result = statesMapper.map(response)
            cachedStates = result.states
            result
        }
    }
}
