/*
 * Loads the bank list from the profile API for the stored user, maps it to the domain Bank model,
 * and keeps the mapped bank items in memory. getCachedBanks reads that list without a network
 * call, and it is null until getBanks succeeds or after setCachedBanks(null).
 */
package com.ri.rechargeportal.data.profile.repository

import com.ri.rechargeportal.data.profile.mapper.BanksMapper
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.Bank
import com.ri.rechargeportal.domain.profile.model.BankItem
import com.ri.rechargeportal.domain.profile.repository.BankRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BankRepositoryImpl(
    private val apiService: ProfileApiService,
    private val banksMapper: BanksMapper,
    private val preferenceHelper: PreferenceHelper
) : BankRepository {

    /**
     * Volatile so a list written on an IO thread by getBanks is seen by readers on any other
     * thread.
     */
    @Volatile
    private var cachedBanks: List<BankItem>? = null

    override fun getCachedBanks(): List<BankItem>? = cachedBanks

    fun setCachedBanks(cachedBanks: List<BankItem>?) {
        this.cachedBanks = cachedBanks
    }

    override suspend fun getBanks(): Bank {
        return withContext(Dispatchers.IO) {
            val response = apiService.getAllBanks(preferenceHelper.getStoredUserId() ?: "")
            val result = banksMapper.map(response)
            // The cache is written only after the call and the mapping both succeed, so a failure
            // leaves the previous list in place.
            cachedBanks = result.banks
            result
        }
    }
}
