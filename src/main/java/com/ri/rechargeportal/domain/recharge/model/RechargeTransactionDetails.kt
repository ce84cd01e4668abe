/*
 * Result of a recharge details lookup: the reply's status and message, with the recharge's own
 * fields nested in a nullable details object.
 */
package com.ri.rechargeportal.domain.recharge.model

data class RechargeTransactionDetails(val status: String?, val message: String?, val details: RechargeDetails?)

data class RechargeDetails(
    val rechargeId: String?,
    val status: String?,
    val amount: String?,
    val number: String?,
    val operatorName: String?,
    val operatorRef: String?,
    val date: String?
)
