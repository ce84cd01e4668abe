/*
 * Retrofit declarations for managing a user's own users and their packages. Each is a form-encoded
 * POST with the caller's id as uid. Each reply is a UsersResponse typed by its payload: String for
 * actions, item types for lists.
 */
package com.ri.rechargeportal.data.services.users

import com.ri.rechargeportal.data.users.model.UsersResponse
import com.ri.rechargeportal.domain.users.model.UserItem
import com.ri.rechargeportal.domain.users.model.packages.PackageMargin
import com.ri.rechargeportal.domain.users.model.packages.UserPackageItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UsersApiService {
    /**
     * stateId is the only nullable field, so it alone can be left out. The other ten fields are
     * sent even when empty.
     */
    @FormUrlEncoded @POST("users/addUser")
    suspend fun addUser(
        @Field("uid") userId: String,
        @Field("userType") userType: String,
        @Field("id") id: String,
        @Field("packageId") packageId: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("mobile") mobile: String,
        @Field("firmName") firmName: String,
        @Field("city") city: String,
        @Field("stateId") stateId: String?,
        @Field("pinCode") pinCode: String
    ): UsersResponse<String>

    /**
     * Returns the caller's packages as UserPackageItem entries.
     */
    @FormUrlEncoded @POST("users/getPackages")
    suspend fun getUserPackages(@Field("uid") userId: String): UsersResponse<UserPackageItem>

    /**
     * Returns the users under the caller as UserItem entries.
     */
    @FormUrlEncoded @POST("users/getMyUsers")
    suspend fun getMyUsers(@Field("uid") userId: String): UsersResponse<UserItem>

    /**
     * The caller's id goes under uid and the target user's id under the key userId, so the two
     * must not be swapped.
     */
    @FormUrlEncoded @POST("users/changePackage")
    suspend fun changeUserPackage(
        @Field("uid") userId: String,
        @Field("userId") childId: String?,
        @Field("packageId") packageId: String?
    ): UsersResponse<String>

    /**
     * serviceType is required, so margins are fetched for one service type at a time.
     */
    @FormUrlEncoded @POST("users/getPackageMargins")
    suspend fun getPackageMargins(
        @Field("uid") userId: String,
        @Field("packageId") packageId: String?,
        @Field("serviceType") serviceType: String
    ): UsersResponse<PackageMargin>

    /**
     * All margins travel as one string field, and this call does not check its format.
     */
    @FormUrlEncoded @POST("users/updatePackageMargins")
    suspend fun updatePackageMargins(
        @Field("uid") userId: String,
        @Field("packageId") packageId: String?,
        @Field("serviceType") serviceType: String,
        @Field("margins") margins: String
    ): UsersResponse<String>
}
