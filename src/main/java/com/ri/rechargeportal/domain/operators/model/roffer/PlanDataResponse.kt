/*
 * Holds one plan's amount, validity, description and common values.
 */
package com.ri.rechargeportal.domain.operators.model.roffer

data class PlanDataResponse(
    val amount: String,
    val commonAmount: Int,
    val commonPercentage: String,
    val description: String,
    val validity: String
)
