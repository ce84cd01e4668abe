/*
 * Retrofit declarations for the auth endpoints. Each is a form-encoded POST whose @Field names are
 * the keys the server reads. Every call except login identifies the caller by sending the user id
 * as uid.
 */
package com.ri.rechargeportal.data.services.auth

import com.ri.rechargeportal.data.changepassword.model.ChangePasswordResponse
import com.ri.rechargeportal.data.changetpin.model.ChangeTPinResponse
import com.ri.rechargeportal.data.login.model.DefaultSettingsResponse
import com.ri.rechargeportal.data.login.model.LoginResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApiService {
    @FormUrlEncoded
    @POST("auth/login")
    suspend fun loginUser(
        @Field("mobile") mobile: String?,
        @Field("password") password: String?,
        @Field("fcmToken") fcmToken: String?,
        @Field("otp") otp: String?
    ): LoginResponse

    /**
     * Takes only the user id. DefaultSettingsRepositoryImpl sends an empty string when none is
     * stored.
     */
    @FormUrlEncoded
    @POST("auth/getDefaultSettings")
    suspend fun getDefaultSettings(@Field("uid") userId: String): DefaultSettingsResponse

    /**
     * Both passwords are non-null and are sent even when empty.
     */
    @FormUrlEncoded
    @POST("auth/changePassword")
    suspend fun changePassword(
        @Field("uid") userId: String,
        @Field("currentPassword") currentPassword: String,
        @Field("newPassword") newPassword: String
    ): ChangePasswordResponse

    /**
     * The form keys are currentPin and newPin, which differ from the Kotlin parameter names.
     */
    @FormUrlEncoded
    @POST("auth/changePIN")
    suspend fun changePIN(
        @Field("uid") userId: String,
        @Field("currentPin") currentPIN: String,
        @Field("newPin") newPIN: String
    ): ChangeTPinResponse

    /**
     * Takes only uid, with no current PIN. The reply shares the changePIN shape.
     */
    @FormUrlEncoded
    @POST("auth/generateNewPIN")
    suspend fun generateNewPIN(@Field("uid") userId: String): ChangeTPinResponse
}
