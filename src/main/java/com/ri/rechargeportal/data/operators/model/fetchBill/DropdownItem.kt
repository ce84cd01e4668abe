package com.ri.rechargeportal.data.operators.model.fetchBill

data class DropdownItem(val code: String, val value: String)
