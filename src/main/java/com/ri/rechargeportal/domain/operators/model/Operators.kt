package com.ri.rechargeportal.domain.operators.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class Operators(val status: String?, val message: String?, val operators: List<OperatorItem>)

data class OperatorItem(
    val id: String?,
    val name: String?,
    val image: String?,
    val isFetchBill: String?,
    val amount: String?,
    val inputFields: List<InputFieldDataResponse>
)

/** Read by Moshi as the operators answer's field items too: keys are the property names. */
@Parcelize
data class InputFieldDataResponse(val name: String, val hint: String?, val type: String?, val list: String?) :
    Parcelable

data class OperatorByNumber(
    val status: String?,
    val message: String?,
    val operatorId: String?,
    val operatorName: String?,
    val circle: String?
)
