/*
 * Contract for managing downline users and their packages: adding users, listing users and
 * packages, moving a user to another package, and reading or saving a package's operator margins.
 * Every call suspends and returns a UsersResponse typed by what it carries.
 */
package com.ri.rechargeportal.domain.users.repository

import com.ri.rechargeportal.data.users.model.UsersResponse
import com.ri.rechargeportal.domain.users.model.AddUser
import com.ri.rechargeportal.domain.users.model.UserItem
import com.ri.rechargeportal.domain.users.model.packages.PackageMargin
import com.ri.rechargeportal.domain.users.model.packages.UserPackageItem

interface UsersRepository {
    suspend fun addUser(user: AddUser): UsersResponse<String>
    suspend fun getUserPackages(): UsersResponse<UserPackageItem>
    suspend fun getMyUsers(): UsersResponse<UserItem>
    suspend fun changeUserPackage(userId: String?, packageId: String?): UsersResponse<String>
    suspend fun getPackageMargins(packageId: String?, serviceType: String): UsersResponse<PackageMargin>
    suspend fun updatePackageMargins(packageId: String?, margins: List<PackageMargin>, serviceType: String): UsersResponse<String>
}
