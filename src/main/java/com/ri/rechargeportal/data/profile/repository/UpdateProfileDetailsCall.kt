/*
 * Builds a multipart profile-update request from an UpdateProfileDetails model and sends it
 * through ProfileApiService. Each text field is converted to a plain request body and stored under
 * a short form-field key. Each optional image path is turned into a File and wrapped as a
 * multipart part under its own field name. The text map and all image parts go into one
 * updateProfileDetails call, and its response is returned as is.
 */
package com.ri.rechargeportal.data.profile.repository

import com.ri.rechargeportal.data.extentions.MultipartBodyExtensions.toMultipartBodyPart
import com.ri.rechargeportal.data.extentions.MultipartBodyExtensions.toPlainRequestBody
import com.ri.rechargeportal.data.profile.model.UpdatedProfileDetailsResponse
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.domain.profile.model.UpdateProfileDetails
import java.io.File

suspend fun updateProfileDetailsCall(
    requestModel: UpdateProfileDetails, profileApiService: ProfileApiService
): UpdatedProfileDetailsResponse {
    // The keys are the part names sent with the request, so renaming a key changes what the server
    // receives even if the model property stays the same.
    val data = mapOf(
        "uid" to requestModel.userId.toPlainRequestBody(),
        "fn" to requestModel.firstName.toPlainRequestBody(),
        "pn" to requestModel.personName.toPlainRequestBody(),
        "email" to requestModel.email.toPlainRequestBody(),
        "tmbl" to requestModel.mobileNumber.toPlainRequestBody(),
        "city" to requestModel.city.toPlainRequestBody(),
        "state" to requestModel.state.toPlainRequestBody(),
        "adrs" to requestModel.address.toPlainRequestBody(),
        "pc" to requestModel.pinCode.toPlainRequestBody(),
        "dob" to requestModel.birthDate.toPlainRequestBody(),
        "panno" to requestModel.panNumber.toPlainRequestBody(),
        "ano" to requestModel.adharNumber.toPlainRequestBody(),
        "gstno" to requestModel.gstNumber.toPlainRequestBody(),
        "hadrs" to requestModel.homeAddress.toPlainRequestBody(),
        "hcity" to requestModel.homeCity.toPlainRequestBody(),
        "hstate" to requestModel.homeState.toPlainRequestBody(),
        "hpc" to requestModel.homePinCode.toPlainRequestBody(),
        "fname" to requestModel.firstName.toPlainRequestBody(),
        "mname" to requestModel.middleName.toPlainRequestBody(),
        "lname" to requestModel.lastName.toPlainRequestBody(),
        "wano" to requestModel.whatsAppNumber.toPlainRequestBody(),
        "slt" to requestModel.shopLat.toPlainRequestBody(),
        "sln" to requestModel.shopLan.toPlainRequestBody(),
        "bacno" to requestModel.bankAccountNumber.toPlainRequestBody(),
        "bifsc" to requestModel.ifscCode.toPlainRequestBody()
    )

    // When the path is null, the ?. chain skips both the File construction and
    // toMultipartBodyPart, so the missing image is passed on as a null part instead of raising an
    // error.
    val panImage = requestModel.filePanImage?.let {
        File(it)
    }?.toMultipartBodyPart("filePanImage")

    val gstImage = requestModel.fileGSTImage?.let {
        File(it)
    }?.toMultipartBodyPart("fileGSTImage")

    // The part name string is spelled fileAdhaarImageFront while the model property is
    // fileAdharImageFront; the request uses the string.
    val aadharFrontImage = requestModel.fileAdharImageFront?.let {
        File(it)
    }?.toMultipartBodyPart("fileAdhaarImageFront")

    val aadharBackImage = requestModel.fileAdharImageBack?.let {
        File(it)
    }?.toMultipartBodyPart("fileAdhaarImageBack")

    val profilePicFile = requestModel.fileProfileImage?.let {
        File(it)
    }?.toMultipartBodyPart("fileProfileImage")

    val shopImage = requestModel.fileShopImage?.let {
        File(it)
    }?.toMultipartBodyPart("fileShopImage")

    val bankProofImage = requestModel.fileBankProof?.let {
        File(it)
    }?.toMultipartBodyPart("fileBankProof")

    // The arguments are positional, so their order must match the parameters of
    // updateProfileDetails: the text map first, then the seven optional image parts. Any exception
    // from the suspend call reaches the caller unhandled.
    return profileApiService.updateProfileDetails(
        data,
        panImage,
        gstImage,
        aadharFrontImage,
        aadharBackImage,
        profilePicFile,
        shopImage,
        bankProofImage
    )
}
