/*
 * Form data for creating a user, and the short row that a user list shows; in the form, only
 * stateId is optional.
 */
package com.ri.rechargeportal.domain.users.model

data class AddUser(
    val userType: String,
    val id: String,
    val packageID: String,
    val personalName: String,
    val emailId: String,
    val mobileNo: String,
    val shopName: String,
    val city: String,
    val stateId: String?,
    val pinCode: String
)

data class UserItem(val id: String?, val firmName: String?, val userType: String?, val packageName: String?)
