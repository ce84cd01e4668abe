/*
 * Moshi shapes for the getAllOperators and getOperatorByNumber replies.
 */
package com.ri.rechargeportal.data.operators.model

import com.ri.rechargeportal.domain.operators.model.InputFieldDataResponse
import com.squareup.moshi.Json

data class OperatorsResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: List<OperatorItemResponse>?
)

/**
 * isFetchBill and amount arrive as strings, not as a Boolean or a number. inputFields reuses the
 * domain InputFieldDataResponse type directly.
 */
data class OperatorItemResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "isFetchBill") val isFetchBill: String?,
    @Json(name = "amount") val amount: String?,
    @Json(name = "inputFields") val inputFields: List<InputFieldDataResponse>?
)

/**
 * A number lookup returns only the operator's id and name and the circle.
 */
data class OperatorByNumberResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "operatorId") val operatorId: String?,
    @Json(name = "operatorName") val operatorName: String?,
    @Json(name = "circle") val circle: String?
)
