/*
 * Two transaction PIN contracts, one to change the PIN from the current one and one to generate a
 * new PIN. Both return the data layer's ChangeTPinResponse.
 */
package com.ri.rechargeportal.domain.changeTpin.repository

import com.ri.rechargeportal.data.changetpin.model.ChangeTPinResponse

interface ChangeTPinRepository {
    suspend fun changePIN(currentPIN: String, newPIN: String): ChangeTPinResponse
}

interface GenerateTPinRepository {
    suspend fun generateNewPIN(): ChangeTPinResponse
}
