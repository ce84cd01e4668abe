/*
 * Retrofit declarations for fetching bills, making recharges and starting a payment-gateway
 * transaction. Each is a form-encoded POST with the user id as uid. BillPaymentRepositoryImpl
 * fills them from FetchBill and MakeRecharge and returns the raw replies, except for the gateway
 * reply, which it maps.
 */
package com.ri.rechargeportal.data.services.recharge

import com.ri.rechargeportal.data.addfund.model.GenerateGatewayTransactionResponse
import com.ri.rechargeportal.data.operators.model.fetchBill.FetchBillResponse
import com.ri.rechargeportal.data.recharge.model.MakeRechargeResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RechargeApiService {
    /**
     * All five custParam values are non-null, so blank inputs are sent as empty strings. Only opId
     * may be null and then omitted.
     */
    @FormUrlEncoded
    @POST("recharge/fetchBill")
    suspend fun fetchBill(
        @Field("uid") userId: String,
        @Field("cyn") cyn: String,
        @Field("opId") opId: String?,
        @Field("custParam1") custParam1: String,
        @Field("custParam2") custParam2: String,
        @Field("custParam3") custParam3: String,
        @Field("custParam4") custParam4: String,
        @Field("custParam5") custParam5: String
    ): FetchBillResponse

    /**
     * Sends eleven fields. Only number, serviceId and rechargeType are nullable, so bill details
     * such as dates and the TPIN are always sent, even when empty.
     */
    @FormUrlEncoded
    @POST("recharge/makeRecharge")
    suspend fun makeRecharge(
        @Field("uid") userId: String,
        @Field("number") number: String?,
        @Field("amount") amount: String,
        @Field("serviceId") serviceId: String?,
        @Field("rechargeType") rechargeType: String?,
        @Field("customerName") customerName: String,
        @Field("accountNo") accountNo: String,
        @Field("customerCycle") customerCycle: String,
        @Field("billDate") billDate: String,
        @Field("dueDate") dueDate: String,
        @Field("tpin") tpin: String
    ): MakeRechargeResponse

    /**
     * amount and data may be null and are then left out of the form body.
     */
    @FormUrlEncoded
    @POST("addFund/generateGatewayTransaction")
    suspend fun generateGatewayTransaction(
        @Field("uid") userId: String,
        @Field("amount") amount: String?,
        @Field("data") data: String?
    ): GenerateGatewayTransactionResponse
}
