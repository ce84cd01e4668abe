/*
 * DTH customer details result: status, message, name, balance, plan, monthly recharge and next
 * recharge date, all nullable text.
 */
package com.ri.rechargeportal.domain.operators.model.checkDetails

data class CheckDetails(
    val status: String?,
    val message: String?,
    val customerName: String?,
    val balance: String?,
    val planName: String?,
    val monthlyRecharge: String?,
    val nextRechargeDate: String?
)
