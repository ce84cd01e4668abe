/*
 * Moshi model for the data block of a gateway transaction response, which
 * GenerateGatewayTransactionMapper copies field by field into the domain item.
 */
package com.ri.rechargeportal.data.addfund.model

import com.squareup.moshi.Json

/**
 * Every field is a nullable String, including orderAmount, and most names match their JSON keys.
 * Only payToken (token) and paytmUrl (paytmurl) are renamed.
 */
data class GatewayTransactionDataResponse(

    @Json(name = "url")
    val url: String?,

    @Json(name = "upiString")
    val upiString: String?,

    @Json(name = "paymentId")
    val paymentId: String?,

    @Json(name = "gatewayName")
    val gatewayName: String?,

    @Json(name = "orderID")
    val orderID: String?,

    @Json(name = "gatewayPaymentId")
    val gatewayPaymentId: String?,

    @Json(name = "email")
    val email: String?,

    @Json(name = "mobileNo")
    val mobileNo: String?,

    @Json(name = "token")
    val payToken: String?,

    @Json(name = "merchantId")
    val merchantId: String?,

    @Json(name = "checksum")
    val checksum: String?,

    @Json(name = "clientCode")
    val clientCode: String?,

    @Json(name = "orderAmount")
    val orderAmount: String?,

    @Json(name = "personName")
    val personName: String?,

    @Json(name = "paisaKey")
    val paisaKey: String?,

    @Json(name = "upiQRImage")
    val upiQRImage: String?,

    @Json(name = "paytmurl")
    val paytmUrl: String?
)
