/*
 * Bill fetch models. The request carries cyn, an operator id and five custParam strings, and only
 * opId is nullable. The bill data and the field name-value pairs are Parcelable so screens can
 * pass them along.
 */
package com.ri.rechargeportal.domain.operators.model.fetchBill

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class FetchBill(
    val cyn: String,
    val opId: String?,
    val custParam1: String,
    val custParam2Ca: String,
    val custParam3New: String,
    val custParam4: String,
    val custParam5Ex: String
)

@Parcelize
data class Data(val name: String?, val billDate: String?, val billNo: String?, val dueDate: String?, val amount: String?) : Parcelable

@Parcelize
data class KeyValueModel(val fieldName: String, val value: String) : Parcelable
