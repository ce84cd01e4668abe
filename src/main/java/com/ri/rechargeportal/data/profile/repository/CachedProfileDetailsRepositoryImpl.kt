/*
 * Keeps the latest profile in PreferenceHelper. Later reads of firm name, user type, KYC status
 * and profile image then see these values.
 */
package com.ri.rechargeportal.data.profile.repository

import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.ProfileUser
import com.ri.rechargeportal.domain.profile.repository.CachedProfileDetailsRepository

class CachedProfileDetailsRepositoryImpl(private val preferenceHelper: PreferenceHelper) : CachedProfileDetailsRepository {
    override fun cacheProfileDetails(user: ProfileUser?) {
        // A null user leaves every stored value as it was. A non-null user overwrites all four
        // values, even with nulls.
        user ?: return
        preferenceHelper.storedFirmName = user.firmName
        preferenceHelper.storedUserType = user.userType
        preferenceHelper.storedKYCStatus = user.kycStatus
        preferenceHelper.storedProfileImage = user.profileImage
    }
}
