/*
 * Single call to activate the PAN card service, returning the data layer's raw response.
 */
package com.ri.rechargeportal.domain.pancard.repository

import com.ri.rechargeportal.data.pancard.model.PancardServiceActivationResponse

interface PancardActivationRepository {
    suspend fun panCardServiceActivate(): PancardServiceActivationResponse
}
