/*
 * Retrofit declarations for the dashboard endpoints: wallet exchange, reports, complaints,
 * operator lookup and PAN card activation. Each is a form-encoded POST that sends the caller's id
 * as uid. Every parameter is a non-null string, so empty values are still sent rather than
 * dropped. Each returns its Moshi-decoded reply for a mapper or screen to read.
 */
package com.ri.rechargeportal.data.services.dashboard

import com.ri.rechargeportal.data.accountledger.model.AccountLedgerResponse
import com.ri.rechargeportal.data.complain.model.ComplainsResponse
import com.ri.rechargeportal.data.movetowallet.model.ExchangeSettingsResponse
import com.ri.rechargeportal.data.movetowallet.model.ExchangeWalletResponse
import com.ri.rechargeportal.data.operators.model.OperatorByNumberResponse
import com.ri.rechargeportal.data.operators.model.OperatorsResponse
import com.ri.rechargeportal.data.operators.model.checkDetails.CheckDetailsResponse
import com.ri.rechargeportal.data.pancard.model.PancardServiceActivationResponse
import com.ri.rechargeportal.data.quickSummary.model.TodayQuickSummaryResponse
import com.ri.rechargeportal.data.recharge.model.RechargeTransactionDetailsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DashBoardApiService {
    /**
     * Returns balances, minimum amount and exchange types, which ExchangeSettingsMapper turns into
     * ExchangeSettings.
     */
    @FormUrlEncoded
    @POST("wallet/getExchangeSettings")
    suspend fun getExchangeSettings(@Field("uid") userId: String): ExchangeSettingsResponse

    /**
     * The parameter cmbExchangeType goes out under the key type. Amount and PIN are plain strings
     * with no formatting applied here.
     */
    @FormUrlEncoded
    @POST("wallet/exchangeWallet")
    suspend fun exchangeWallet(
        @Field("uid") userId: String,
        @Field("amount") amount: String,
        @Field("pin") pin: String,
        @Field("type") cmbExchangeType: String
    ): ExchangeWalletResponse

    /**
     * Takes only uid and returns the day's totals, which TodayQuickSummaryMapper copies.
     */
    @FormUrlEncoded
    @POST("report/todayQuickSummary")
    suspend fun todayQuickSummary(@Field("uid") userId: String): TodayQuickSummaryResponse

    /**
     * Dates and wallet type are sent exactly as the caller formats them, with no conversion here.
     */
    @FormUrlEncoded
    @POST("report/getAccountLedger")
    suspend fun getAccountLedger(
        @Field("uid") userId: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("walletType") walletType: String
    ): AccountLedgerResponse

    /**
     * Looks up one recharge by its id. The reply's data is a single RechargeDetails.
     */
    @FormUrlEncoded
    @POST("recharge/getRechargeTransactionDetails")
    suspend fun getRechargeTransactionDetails(
        @Field("uid") userId: String,
        @Field("rechargeId") rechargeId: String
    ): RechargeTransactionDetailsResponse

    /**
     * skip and limit are strings, so callers convert page numbers themselves. For example, the
     * second page of 20 is skip "20" with limit "20". An empty search is still sent.
     */
    @FormUrlEncoded
    @POST("complain/getPendingComplains")
    suspend fun getPendingComplains(
        @Field("uid") userId: String,
        @Field("skip") skip: String,
        @Field("limit") limit: String,
        @Field("search") searchText: String
    ): ComplainsResponse

    /**
     * Has the same form and reply shape as getPendingComplains, with only the path differing.
     */
    @FormUrlEncoded
    @POST("complain/getSolvedComplains")
    suspend fun getSolvedComplains(
        @Field("uid") userId: String,
        @Field("skip") skip: String,
        @Field("limit") limit: String,
        @Field("search") searchText: String
    ): ComplainsResponse

    /**
     * Detects the operator and circle for a mobile number.
     */
    @FormUrlEncoded
    @POST("recharge/getOperatorByNumber")
    suspend fun getOperatorByNumber(@Field("uid") userId: String, @Field("mobile") mobile: String): OperatorByNumberResponse

    /**
     * Returns every operator with its input fields, which OperatorMapper turns into OperatorItem
     * lists.
     */
    @FormUrlEncoded
    @POST("recharge/getAllOperators")
    suspend fun getAllOperators(@Field("uid") userId: String): OperatorsResponse

    /**
     * The operator id is sent under the key operator, together with the subscriber's number under
     * mobile.
     */
    @FormUrlEncoded
    @POST("recharge/getDTHDetails")
    suspend fun getDTHDetails(
        @Field("uid") userId: String,
        @Field("mobile") mobile: String,
        @Field("operator") operator: String
    ): CheckDetailsResponse

    /**
     * Takes only uid and returns a status and a message.
     */
    @FormUrlEncoded
    @POST("pancard/serviceActivate")
    suspend fun panCardServiceActivate(@Field("uid") userId: String): PancardServiceActivationResponse
}
