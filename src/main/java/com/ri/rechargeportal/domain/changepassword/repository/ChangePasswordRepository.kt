/*
 * Contract to change the password from the current one; it returns the data layer's raw
 * ChangePasswordResponse rather than a domain model.
 */
package com.ri.rechargeportal.domain.changepassword.repository

import com.ri.rechargeportal.data.changepassword.model.ChangePasswordResponse

interface ChangePasswordRepository {
    suspend fun changePassword(currentPassword: String, newPassword: String): ChangePasswordResponse
}
