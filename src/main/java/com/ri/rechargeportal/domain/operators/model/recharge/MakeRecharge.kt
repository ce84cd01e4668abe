/*
 * Recharge request. Customer number, service id and recharge type may be null, while amount,
 * customer name, bill details and the transaction PIN must be non-null strings.
 */
package com.ri.rechargeportal.domain.operators.model.recharge

data class MakeRecharge(
    val customerNumber: String?,
    val amount: String,
    val serviceId: String?,
    val rechargeType: String?,
    val customerName: String,
    val accountNo: String,
    val customerCycle: String,
    val billDate: String,
    val dueDate: String,
    val tpin: String
)
