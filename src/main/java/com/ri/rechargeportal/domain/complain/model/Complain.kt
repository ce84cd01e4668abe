/*
 * Pending and solved complaint results share one shape: status, message and a non-null list of
 * ComplainItem. Each item's fields, including the reply, are nullable text.
 */
package com.ri.rechargeportal.domain.complain.model

data class PendingComplain(val status: String?, val message: String?, val complains: List<ComplainItem>)

data class SolvedComplain(val status: String?, val message: String?, val complains: List<ComplainItem>)

data class ComplainItem(
    val id: String?,
    val rechargeId: String?,
    val number: String?,
    val amount: String?,
    val message: String?,
    val date: String?,
    val reply: String?
)
