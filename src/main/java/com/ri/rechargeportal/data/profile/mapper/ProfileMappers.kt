/*
 * Four mappers that turn profile-related replies into domain models. Each keeps the status and
 * message, and only the payload handling differs.
 */
package com.ri.rechargeportal.data.profile.mapper

import com.ri.rechargeportal.data.profile.model.BankResponse
import com.ri.rechargeportal.data.profile.model.CertificateResponse
import com.ri.rechargeportal.data.profile.model.ProfileDetailsResponse
import com.ri.rechargeportal.data.profile.model.StateResponse
import com.ri.rechargeportal.domain.profile.model.Bank
import com.ri.rechargeportal.domain.profile.model.Certificate
import com.ri.rechargeportal.domain.profile.model.ProfileDetails
import com.ri.rechargeportal.domain.profile.model.State

class BanksMapper {
    /**
     * A null bank list becomes an empty one.
     */
    fun map(response: BankResponse) = Bank(response.status, response.message, response.data.orEmpty())
}

class StatesMapper {
    /**
     * A null state list becomes an empty one.
     */
    fun map(response: StateResponse) = State(response.status, response.message, response.data.orEmpty())
}

class CertificateMapper {
    /**
     * The certificate url is passed through unchanged and may be null.
     */
    fun map(response: CertificateResponse) = Certificate(response.status, response.message, response.url)
}

class ProfileDetailMapper {
    /**
     * The ProfileUser is passed on as is, including null. CachedProfileDetailsRepositoryImpl later
     * skips a null user.
     */
    fun map(response: ProfileDetailsResponse) = ProfileDetails(response.status, response.message, response.data)
}
