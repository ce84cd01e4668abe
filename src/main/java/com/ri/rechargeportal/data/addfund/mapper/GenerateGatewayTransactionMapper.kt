/*
 * Converts a gateway transaction response into the domain GenerateGatewayTransaction, copying
 * status, message and each payment field one to one.
 */
package com.ri.rechargeportal.data.addfund.mapper

import com.ri.rechargeportal.data.addfund.model.GenerateGatewayTransactionResponse
import com.ri.rechargeportal.domain.addfund.model.GenerateGatewayTransaction
import com.ri.rechargeportal.domain.addfund.model.GenerateGatewayTransactionItem

class GenerateGatewayTransactionMapper {

    /**
     * A domain item is always built, even when response.data is null. Each field then reads
     * through the safe call and comes out null, so callers must check the fields rather than data
     * itself.
     */
    fun map(response: GenerateGatewayTransactionResponse): GenerateGatewayTransaction {
        // payToken is filled from the JSON key token, and paytmUrl from paytmurl, as declared in
        // GatewayTransactionDataResponse.
        return GenerateGatewayTransaction(
            status = response.status,
            message = response.message,
            data = GenerateGatewayTransactionItem(
                url = response.data?.url,
                upiString = response.data?.upiString,
                paymentId = response.data?.paymentId,
                gatewayName = response.data?.gatewayName,
                orderID = response.data?.orderID,
                gatewayPaymentId = response.data?.gatewayPaymentId,
                email = response.data?.email,
                mobileNo = response.data?.mobileNo,
                payToken = response.data?.payToken,
                merchantId = response.data?.merchantId,
                checksum = response.data?.checksum,
                clientCode = response.data?.clientCode,
                orderAmount = response.data?.orderAmount,
                personName = response.data?.personName,
                paisaKey = response.data?.paisaKey,
                upiQRImage = response.data?.upiQRImage,
                paytmUrl = response.data?.paytmUrl
            )
        )
    }
}
