/*
 * Contracts that list pending or solved complaints by skip, limit and search text, each passed as
 * a string. Both return a domain result rather than a raw response.
 */
package com.ri.rechargeportal.domain.complain.repository

import com.ri.rechargeportal.domain.complain.model.PendingComplain
import com.ri.rechargeportal.domain.complain.model.SolvedComplain

interface PendingComplainsRepository {
    suspend fun getPendingComplains(skip: String, limit: String, searchText: String): PendingComplain
}

interface SolvedComplainsRepository {
    suspend fun getSolvedComplains(skip: String, limit: String, searchText: String): SolvedComplain
}
