/*
 * Offer list result: status, message and a non-null list of offers.
 */
package com.ri.rechargeportal.domain.operators.model.roffer

data class ROffers(val status: String?, val message: String?, val offers: List<ROfferDetailResponse>)
