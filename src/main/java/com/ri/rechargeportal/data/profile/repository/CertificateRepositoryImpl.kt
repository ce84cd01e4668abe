/*
 * Fetches the certificate for the stored user from the profile API on Dispatchers.IO and converts
 * the raw response to the domain Certificate through the mapper; unlike the bank and state
 * repositories, nothing is kept in memory.
 */
package com.ri.rechargeportal.data.profile.repository

import com.ri.rechargeportal.data.profile.mapper.CertificateMapper
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.Certificate
import com.ri.rechargeportal.domain.profile.repository.CertificateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CertificateRepositoryImpl(
    private val mapper: CertificateMapper,
    private val profileApiService: ProfileApiService,
    private val preferenceHelper: PreferenceHelper
) : CertificateRepository {
    override suspend fun getCertificate() : Certificate{
        return withContext(Dispatchers.IO) {
            val response =
                profileApiService.getCertificate(userId = preferenceHelper.getStoredUserId() ?: "")
            mapper.map(response)
        }
    }
}
