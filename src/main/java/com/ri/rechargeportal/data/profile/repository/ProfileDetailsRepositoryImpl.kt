/*
 * Fetches profile details for the stored user from the profile API, maps the response to
 * ProfileDetails, and hands the mapped user to CachedProfileDetailsRepository before returning.
 * Each successful fetch therefore refreshes that shared cache as a side effect, and callers get
 * the full mapped result.
 */
package com.ri.rechargeportal.data.profile.repository

import com.ri.rechargeportal.data.profile.mapper.ProfileDetailMapper
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.ProfileDetails
import com.ri.rechargeportal.domain.profile.repository.CachedProfileDetailsRepository
import com.ri.rechargeportal.domain.profile.repository.ProfileDetailsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileDetailsRepositoryImpl(
    private val profileApiService: ProfileApiService,
    private val profileDetailMapper: ProfileDetailMapper,
    private val cachedProfileDetailsRepository: CachedProfileDetailsRepository,
    private val preferenceHelper: PreferenceHelper
) : ProfileDetailsRepository {
    override suspend fun getProfileDetails(): ProfileDetails {
        return withContext(Dispatchers.IO) {
            val response =
                profileApiService.getProfileDetails(userId = preferenceHelper.getStoredUserId() ?: "")
            val result = profileDetailMapper.map(response)
            // This runs only after the call and the mapper succeed; if either throws,
            // cacheProfileDetails is not called at all.
            cachedProfileDetailsRepository.cacheProfileDetails(result.user)
            result
        }
    }
}
