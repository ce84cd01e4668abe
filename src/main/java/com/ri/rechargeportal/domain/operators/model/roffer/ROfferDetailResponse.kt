/*
 * Groups a list of plans under a single key string.
 */
package com.ri.rechargeportal.domain.operators.model.roffer

data class ROfferDetailResponse(
    val key: String,
    val plans: List<PlanDataResponse>
)
