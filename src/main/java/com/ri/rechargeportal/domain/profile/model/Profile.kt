/*
 * Profile models: bank, state and certificate results, the full profile view and the update
 * request. List fields are non-null and single fields are nullable text. ProfileDetails may carry
 * no user at all.
 */
package com.ri.rechargeportal.domain.profile.model

data class Bank(val status: String?, val message: String?, val banks: List<BankItem>)

/**
 * BankItem is also the type DmtRepository.addBeneficiary takes for the chosen bank.
 */
data class BankItem(val id: String?, val name: String?, val ifsc: String?)

data class State(val status: String?, val message: String?, val states: List<StateItem>)

data class StateItem(val id: String?, val name: String?)

data class Certificate(val status: String?, val message: String?, val url: String?)

data class ProfileDetails(val status: String?, val message: String?, val user: ProfileUser?)

/**
 * Every field is nullable text, including the shop coordinates shopLat and shopLan.
 */
data class ProfileUser(
    val userId: String?,
    val firmName: String?,
    val userType: String?,
    val kycStatus: String?,
    val profileImage: String?,
    val personName: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val email: String?,
    val mobileNumber: String?,
    val whatsAppNumber: String?,
    val birthDate: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val pinCode: String?,
    val homeAddress: String?,
    val homeCity: String?,
    val homeState: String?,
    val homePinCode: String?,
    val panNumber: String?,
    val adharNumber: String?,
    val gstNumber: String?,
    val shopLat: String?,
    val shopLan: String?,
    val bankAccountNumber: String?,
    val ifscCode: String?
)

/**
 * Holds ProfileUser's fields except firm name, user type, KYC status and profile image, and adds
 * seven file fields that default to null, so a caller passes only the files it has. The parameter
 * order differs from ProfileUser, with firstName before personName, so copying values by position
 * would mix them up; named arguments avoid that.
 */
data class UpdateProfileDetails(
    val userId: String?,
    val firstName: String?,
    val personName: String?,
    val email: String?,
    val mobileNumber: String?,
    val city: String?,
    val state: String?,
    val address: String?,
    val pinCode: String?,
    val birthDate: String?,
    val panNumber: String?,
    val adharNumber: String?,
    val gstNumber: String?,
    val homeAddress: String?,
    val homeCity: String?,
    val homeState: String?,
    val homePinCode: String?,
    val middleName: String?,
    val lastName: String?,
    val whatsAppNumber: String?,
    val shopLat: String?,
    val shopLan: String?,
    val bankAccountNumber: String?,
    val ifscCode: String?,
    val filePanImage: String? = null,
    val fileGSTImage: String? = null,
    val fileAdharImageFront: String? = null,
    val fileAdharImageBack: String? = null,
    val fileProfileImage: String? = null,
    val fileShopImage: String? = null,
    val fileBankProof: String? = null
)
