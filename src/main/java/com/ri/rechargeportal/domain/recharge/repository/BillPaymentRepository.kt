/*
 * Contract for bill payment: fetching a bill, making a recharge and creating a gateway transaction
 * for adding funds.
 */
package com.ri.rechargeportal.domain.recharge.repository

import com.ri.rechargeportal.data.operators.model.fetchBill.FetchBillResponse
import com.ri.rechargeportal.data.recharge.model.MakeRechargeResponse
import com.ri.rechargeportal.domain.addfund.model.GenerateGatewayTransaction
import com.ri.rechargeportal.domain.operators.model.fetchBill.FetchBill
import com.ri.rechargeportal.domain.operators.model.recharge.MakeRecharge

interface BillPaymentRepository {
    suspend fun fetchBill(fetchBill: FetchBill): FetchBillResponse
    suspend fun makeRecharge(recharge: MakeRecharge): MakeRechargeResponse
    /**
     * Both arguments may be null, because AddFundOnlineActivity passes its intent extras through
     * unchanged.
     */
    suspend fun generateGatewayTransaction(amount: String?, data: String?): GenerateGatewayTransaction
}
