/*
 * Copies the DTH details reply into CheckDetails one to one. Balance, monthly recharge and next
 * date stay unparsed strings.
 */
package com.ri.rechargeportal.data.operators.mapper.checkDetails

import com.ri.rechargeportal.data.operators.model.checkDetails.CheckDetailsResponse
import com.ri.rechargeportal.domain.operators.model.checkDetails.CheckDetails

class CheckDetailsMapper {
    fun map(response: CheckDetailsResponse) = with(response) {
        CheckDetails(status, message, customerName, balance, planName, monthlyRecharge, nextRechargeDate)
    }
}
