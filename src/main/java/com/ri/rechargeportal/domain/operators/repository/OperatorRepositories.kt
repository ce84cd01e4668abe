/*
 * Contracts to load every operator and to look up the operator and circle for a mobile number,
 * both returning domain models.
 */
package com.ri.rechargeportal.domain.operators.repository

import com.ri.rechargeportal.domain.operators.model.OperatorByNumber
import com.ri.rechargeportal.domain.operators.model.Operators

interface OperatorRepository {
    suspend fun getAllOperators(): Operators
}

interface OperatorByNumberRepository {
    suspend fun getOperatorByNumber(mobile: String): OperatorByNumber
}
