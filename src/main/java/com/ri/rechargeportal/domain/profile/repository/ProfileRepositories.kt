/*
 * Declares the repository contracts for the profile's reference data (banks and states), the
 * certificate and the profile details, plus one that stores a profile user. The bank and state
 * contracts pair a synchronous cached read, which returns null when nothing is held, with a
 * suspending fetch.
 */
package com.ri.rechargeportal.domain.profile.repository

import com.ri.rechargeportal.domain.profile.model.Bank
import com.ri.rechargeportal.domain.profile.model.BankItem
import com.ri.rechargeportal.domain.profile.model.Certificate
import com.ri.rechargeportal.domain.profile.model.ProfileDetails
import com.ri.rechargeportal.domain.profile.model.ProfileUser
import com.ri.rechargeportal.domain.profile.model.State
import com.ri.rechargeportal.domain.profile.model.StateItem

interface BankRepository {
    fun getCachedBanks(): List<BankItem>?
    suspend fun getBanks(): Bank
}

interface StateRepository {
    fun getCachedStates(): List<StateItem>?
    suspend fun getStates(): State
}

interface CertificateRepository {
    suspend fun getCertificate(): Certificate
}

interface ProfileDetailsRepository {
    suspend fun getProfileDetails(): ProfileDetails
}

interface CachedProfileDetailsRepository {
    fun cacheProfileDetails(user: ProfileUser?)
}
