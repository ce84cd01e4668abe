package com.ri.rechargeportal.data.recharge.model

data class MakeRechargeResponse(
    val status: String?,
    val message: String?,
    val rechargeId: String?,
    val amount: String?,
    val encData: String?
)
