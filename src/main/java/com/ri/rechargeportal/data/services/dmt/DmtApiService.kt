/*
 * Retrofit declarations for the DMT endpoints. All are form-encoded POSTs that return the one
 * DmtResponse shape. DmtRepositoryImpl checks each reply for status "Success" and keeps only the
 * field it needs. Retrofit leaves out null @Field values, so nullable arguments are sent only when
 * present.
 */
package com.ri.rechargeportal.data.services.dmt

import com.ri.rechargeportal.data.dmt.model.DmtResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DmtApiService {
    /**
     * The mobile number is required here, unlike in the other DMT calls, where it is nullable.
     */
    @FormUrlEncoded
    @POST("dmt/getRemitter")
    suspend fun getRemitter(@Field("uid") userId: String, @Field("mobile") mobile: String): DmtResponse

    /**
     * typeKey may be null and is then omitted.
     */
    @FormUrlEncoded
    @POST("dmt/getBeneficiaryList")
    suspend fun getBeneficiaryList(
        @Field("uid") userId: String, @Field("mobile") mobile: String?, @Field("typeKey") typeKey: String?
    ): DmtResponse

    /**
     * Sends twelve fields, several under keys that differ from the parameter names, such as ifsc,
     * lat and long. Every field except uid is nullable.
     */
    @FormUrlEncoded
    @POST("dmt/verifyBeneficiary")
    suspend fun verifyBeneficiary(
        @Field("uid") userId: String, @Field("mobile") mobile: String?, @Field("name") name: String?,
        @Field("bankID") bankID: String?, @Field("accountNo") accountNo: String?, @Field("ifsc") ifsc: String?,
        @Field("otp") otp: String?, @Field("beneficiaryID") beneficiaryID: String?, @Field("lat") lat: String?,
        @Field("long") long: String?, @Field("typeKey") typeKey: String?, @Field("bankName") bankName: String?
    ): DmtResponse

    /**
     * otp and ref are non-null and are always sent, even when empty.
     */
    @FormUrlEncoded
    @POST("dmt/deleteBeneficiary")
    suspend fun deleteBeneficiary(
        @Field("uid") userId: String, @Field("mobile") mobile: String?, @Field("beneficiaryID") beneficiaryID: String?,
        @Field("otp") otp: String, @Field("ref") ref: String, @Field("typeKey") typeKey: String?
    ): DmtResponse

    /**
     * bankID and bankName come from the optional BankItem in DmtRepositoryImpl, so both are left
     * out when no bank is chosen.
     */
    @FormUrlEncoded
    @POST("dmt/addBeneficiary")
    suspend fun addBeneficiary(
        @Field("uid") userId: String, @Field("mobile") mobile: String?, @Field("typeKey") typeKey: String?,
        @Field("name") name: String, @Field("accountNo") accountNo: String, @Field("ifsc") ifsc: String,
        @Field("bankID") bankID: String?, @Field("bankName") bankName: String?
    ): DmtResponse

    /**
     * amount is always sent. pin may be null and is then omitted.
     */
    @FormUrlEncoded
    @POST("dmt/transfer")
    suspend fun transfer(
        @Field("uid") userId: String, @Field("mobile") mobile: String?, @Field("beneficiaryID") beneficiaryID: String?,
        @Field("amount") amount: String, @Field("pin") pin: String?, @Field("typeKey") typeKey: String?
    ): DmtResponse
}
