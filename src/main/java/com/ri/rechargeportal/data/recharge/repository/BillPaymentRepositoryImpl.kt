/*
 * Runs bill and recharge requests on the IO dispatcher, each with the stored user id. fetchBill
 * and makeRecharge return the raw replies. Only the gateway transaction goes through a mapper
 * first.
 */
package com.ri.rechargeportal.data.recharge.repository

import com.ri.rechargeportal.data.addfund.mapper.GenerateGatewayTransactionMapper
import com.ri.rechargeportal.data.services.recharge.RechargeApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.operators.model.fetchBill.FetchBill
import com.ri.rechargeportal.domain.operators.model.recharge.MakeRecharge
import com.ri.rechargeportal.domain.recharge.repository.BillPaymentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillPaymentRepositoryImpl(
    private val apiService: RechargeApiService,
    private val preferenceHelper: PreferenceHelper,
    private val gatewayMapper: GenerateGatewayTransactionMapper
) : BillPaymentRepository {
    /**
     * A getter, so each request reads the currently stored id. A missing id is sent as an empty
     * string.
     */
    private val userId get() = preferenceHelper.getStoredUserId() ?: ""

    /**
     * Arguments are passed by position, so custParam2Ca, custParam3New and custParam5Ex fill the
     * API's custParam2, custParam3 and custParam5.
     */
    override suspend fun fetchBill(fetchBill: FetchBill) = withContext(Dispatchers.IO) {
        fetchBill.run {
            apiService.fetchBill(userId, cyn, opId, custParam1, custParam2Ca, custParam3New, custParam4, custParam5Ex)
        }
    }

    /**
     * The order must match RechargeApiService.makeRecharge. customerNumber goes out under the key
     * number.
     */
    override suspend fun makeRecharge(recharge: MakeRecharge) = withContext(Dispatchers.IO) {
        recharge.run {
            apiService.makeRecharge(
                userId, customerNumber, amount, serviceId, rechargeType, customerName, accountNo,
                customerCycle, billDate, dueDate, tpin
            )
        }
    }

    /**
     * amount and data are forwarded as they are, and the reply is mapped before it is returned.
     */
    override suspend fun generateGatewayTransaction(amount: String?, data: String?) = withContext(Dispatchers.IO) {
        gatewayMapper.map(apiService.generateGatewayTransaction(userId, amount, data))
    }
}
