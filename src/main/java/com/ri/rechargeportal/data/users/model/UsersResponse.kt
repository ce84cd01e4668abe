package com.ri.rechargeportal.data.users.model

data class UsersResponse<T>(val status: String?, val message: String?, val data: List<T>?)
