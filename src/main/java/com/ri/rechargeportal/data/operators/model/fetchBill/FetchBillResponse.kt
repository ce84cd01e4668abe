package com.ri.rechargeportal.data.operators.model.fetchBill

import com.ri.rechargeportal.domain.operators.model.fetchBill.Data

data class FetchBillResponse(val status: String?, val message: String?, val data: Data?)
