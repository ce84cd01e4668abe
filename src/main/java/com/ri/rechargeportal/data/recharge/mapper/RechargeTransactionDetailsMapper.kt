/*
 * Keeps status and message and passes the RechargeDetails payload through unchanged, including
 * null.
 */
package com.ri.rechargeportal.data.recharge.mapper

import com.ri.rechargeportal.data.recharge.model.RechargeTransactionDetailsResponse
import com.ri.rechargeportal.domain.recharge.model.RechargeTransactionDetails

class RechargeTransactionDetailsMapper {
    fun map(response: RechargeTransactionDetailsResponse) =
        RechargeTransactionDetails(response.status, response.message, response.data)
}
