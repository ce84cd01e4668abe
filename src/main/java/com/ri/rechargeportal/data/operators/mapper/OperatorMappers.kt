/*
 * Turns operator replies into domain models without changing any values.
 */
package com.ri.rechargeportal.data.operators.mapper

import com.ri.rechargeportal.data.operators.model.OperatorByNumberResponse
import com.ri.rechargeportal.data.operators.model.OperatorsResponse
import com.ri.rechargeportal.domain.operators.model.OperatorByNumber
import com.ri.rechargeportal.domain.operators.model.OperatorItem
import com.ri.rechargeportal.domain.operators.model.Operators

class OperatorMapper {
    /**
     * Copies each response item into an OperatorItem. A null data list or null inputFields becomes
     * empty, so the screens can loop over operators and their fields directly.
     */
    fun map(response: OperatorsResponse) = Operators(response.status, response.message, response.data.orEmpty().map {
        OperatorItem(it.id, it.name, it.image, it.isFetchBill, it.amount, it.inputFields.orEmpty())
    })
}

class OperatorByNumberMapper {
    /**
     * Copies the result of a number lookup field for field.
     */
    fun map(response: OperatorByNumberResponse) = with(response) {
        OperatorByNumber(status, message, operatorId, operatorName, circle)
    }
}
