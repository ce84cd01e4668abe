/*
 * Money transfer models. The remitter and beneficiary records are Parcelable through the parcelize
 * plugin, so they can travel in an Intent or Bundle. VerifyBeneficiaryRequest gathers the
 * beneficiary, OTP, location and type key for one verify call and is not Parcelable.
 */
package com.ri.rechargeportal.domain.dmt.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemitterDetailsData(val name: String?, val mobile: String?, val limit: String?, val balance: String?) : Parcelable

@Parcelize
data class BeneficiaryListDataItem(
    val beneficiaryName: String?,
    val bankID: String?,
    val accountNo: String?,
    val ifscCode: String?,
    val beneficiaryID: String?,
    val bankName: String?
) : Parcelable

data class VerifyBeneficiaryRequest(
    val mobile: String?,
    val beneficiaryName: String?,
    val bankID: String?,
    val accountNo: String?,
    val ifscCode: String?,
    val otp: String?,
    val beneficiaryID: String?,
    val latitude: String?,
    val longitude: String?,
    val typeKey: String?,
    val bankName: String?
)
