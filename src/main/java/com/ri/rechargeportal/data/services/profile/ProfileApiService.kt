/*
 * Declares Retrofit endpoints for profile data: bank list, state list, certificate, profile
 * details and profile update. Each lookup posts the user id as the form field "uid" and suspends
 * until the parsed response arrives; paths resolve against the Retrofit base URL.
 */
package com.ri.rechargeportal.data.services.profile

import com.ri.rechargeportal.data.profile.model.BankResponse
import com.ri.rechargeportal.data.profile.model.CertificateResponse
import com.ri.rechargeportal.data.profile.model.ProfileDetailsResponse
import com.ri.rechargeportal.data.profile.model.StateResponse
import com.ri.rechargeportal.data.profile.model.UpdatedProfileDetailsResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface ProfileApiService{
    @FormUrlEncoded
    @POST("basic/getAllBanks")
    suspend fun getAllBanks(@Field("uid") userId: String): BankResponse

    @FormUrlEncoded
    @POST("basic/getStates")
    suspend fun getAllStates(@Field("uid") userId: String): StateResponse

    @FormUrlEncoded
    @POST("aeps/getCertificate")
    suspend fun getCertificate(@Field("uid") userId: String): CertificateResponse


    @FormUrlEncoded
    @POST("basic/getProfileDetails")
    suspend fun getProfileDetails(@Field("uid") userId: String): ProfileDetailsResponse


    /**
     * Text fields travel in partMap, keyed by part name, alongside up to seven optional files;
     * Retrofit skips any file part passed as null. The wildcard suppression keeps Kotlin from
     * exposing the map value as a wildcard type, which Retrofit cannot use for a part map.
     */
    @Multipart
    @POST("basic/updateProfileDetails")
    suspend fun updateProfileDetails(
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>,  // <-- important annotation
        @Part filePanImage: MultipartBody.Part?,
        @Part fileGSTImage: MultipartBody.Part?,
        @Part fileAdharImageFront: MultipartBody.Part?,
        @Part fileAdharImageBack: MultipartBody.Part?,
        @Part fileProfileImage: MultipartBody.Part?,
        @Part fileShopImage: MultipartBody.Part?,

        @Part fileBankProof: MultipartBody.Part?,
    ): UpdatedProfileDetailsResponse
}
