/*
 * Turns the network offer response into domain objects by walking its nesting: the response, then
 * each detail in its list, then each plan in that detail. Each level copies fields one-to-one and
 * keeps list order.
 */
package com.ri.rechargeportal.data.operators.mapper.roffer

import com.ri.rechargeportal.data.operators.model.roffer.Plan
import com.ri.rechargeportal.data.operators.model.roffer.ROfferDetail
import com.ri.rechargeportal.data.operators.model.roffer.ROfferResponse
import com.ri.rechargeportal.domain.operators.model.roffer.PlanDataResponse
import com.ri.rechargeportal.domain.operators.model.roffer.ROfferDetailResponse
import com.ri.rechargeportal.domain.operators.model.roffer.ROffers

/**
 * Holds no state, so one instance can be shared across calls.
 */
class ROfferMapper {

    fun map(response: ROfferResponse): ROffers {
        // An empty detail list yields ROffers with an empty list, not an error.
        return ROffers(
            response.status,
            response.message,
            response.data.rOfferDetails.map { mapROfferDetail(it) }
        )
    }

    /**
     * The key is copied as-is; plans are mapped in their original order.
     */
    private fun mapROfferDetail(detail: ROfferDetail): ROfferDetailResponse {
        return ROfferDetailResponse(
            detail.key,
            detail.plans.map { mapPlan(it) }
        )
    }

    private fun mapPlan(plan: Plan): PlanDataResponse {
        // Arguments are positional, so their order must match PlanDataResponse's constructor;
        // values are copied with no parsing or conversion.
        return PlanDataResponse(
            plan.amount,
            plan.commonAmount,
            plan.commonPercentage,
            plan.description,
            plan.validity
        )
    }
}
