/*
 * Contract for looking up one recharge's details by its id; the call suspends.
 */
package com.ri.rechargeportal.domain.recharge.repository

import com.ri.rechargeportal.domain.recharge.model.RechargeTransactionDetails

interface RechargeTransactionDetailsRepository {
    suspend fun getRechargeTransactionDetails(rechargeId: String): RechargeTransactionDetails
}
