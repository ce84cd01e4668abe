/*
 * Result of generating a gateway transaction: status, message and one non-null item. The item
 * holds every field a gateway may need, such as URLs, UPI data, order and payment ids, checksum
 * and amount, each as nullable text.
 */
package com.ri.rechargeportal.domain.addfund.model

data class GenerateGatewayTransaction(val status: String?, val message: String?, val data: GenerateGatewayTransactionItem)

data class GenerateGatewayTransactionItem(
    val url: String?,
    val upiString: String?,
    val paymentId: String?,
    val gatewayName: String?,
    val orderID: String?,
    val gatewayPaymentId: String?,
    val email: String?,
    val mobileNo: String?,
    val payToken: String?,
    val merchantId: String?,
    val checksum: String?,
    val clientCode: String?,
    val orderAmount: String?,
    val personName: String?,
    val paisaKey: String?,
    val upiQRImage: String?,
    val paytmUrl: String?
)
