/*
 * Fetches DTH details for a number and an operator, both non-null strings, as a CheckDetails.
 */
package com.ri.rechargeportal.domain.operators.repository.checkDetails

import com.ri.rechargeportal.domain.operators.model.checkDetails.CheckDetails

interface CheckDetailsRepository {
    suspend fun getDTHDetails(mobile: String, operator: String): CheckDetails
}
