/*
 * Sends each users call to UsersApiService on the IO dispatcher. Every call gets the stored
 * signed-in user id as its first argument. The domain values are unpacked into that service's
 * parameters on the way.
 */
package com.ri.rechargeportal.data.users.repository

import com.ri.rechargeportal.data.services.users.UsersApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.users.model.AddUser
import com.ri.rechargeportal.domain.users.model.packages.PackageMargin
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsersRepositoryImpl(
    private val apiService: UsersApiService,
    private val preferenceHelper: PreferenceHelper
) : UsersRepository {
    /**
     * Runs block with the service as receiver on Dispatchers.IO and passes it the user id. The id
     * is read from PreferenceHelper on each call, so a new login or a sign-out takes effect on the
     * next request. A missing id is sent as an empty string.
     */
    private suspend fun <T> call(block: suspend UsersApiService.(String) -> T) =
        withContext(Dispatchers.IO) { apiService.block(preferenceHelper.getStoredUserId() ?: "") }

    override suspend fun addUser(user: AddUser) = call {
        // Arguments go by position, so this order must follow the service method's parameter
        // order.
        with(user) { addUser(it, userType, id, packageID, personalName, emailId, mobileNo, shopName, city, stateId, pinCode) }
    }

    override suspend fun getUserPackages() = call { getUserPackages(it) }

    override suspend fun getMyUsers() = call { getMyUsers(it) }

    override suspend fun changeUserPackage(userId: String?, packageId: String?) =
        call { changeUserPackage(it, userId, packageId) }

    override suspend fun getPackageMargins(packageId: String?, serviceType: String) =
        call { getPackageMargins(it, packageId, serviceType) }

    override suspend fun updatePackageMargins(packageId: String?, margins: List<PackageMargin>, serviceType: String) =
        call { updatePackageMargins(it, packageId, serviceType, margins.joinToString(",") { m -> "${m.operatorId}:${m.margin}" }) }
}
