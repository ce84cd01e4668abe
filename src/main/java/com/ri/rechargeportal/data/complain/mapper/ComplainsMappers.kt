/*
 * Both mappers read the same ComplainsResponse shape and differ only in the domain type they
 * build. Each turns a null data list into an empty one.
 */
package com.ri.rechargeportal.data.complain.mapper

import com.ri.rechargeportal.data.complain.model.ComplainsResponse
import com.ri.rechargeportal.domain.complain.model.PendingComplain
import com.ri.rechargeportal.domain.complain.model.SolvedComplain

class PendingComplainsMapper {
    fun map(response: ComplainsResponse) = PendingComplain(response.status, response.message, response.data.orEmpty())
}

class SolvedComplainsMapper {
    fun map(response: ComplainsResponse) = SolvedComplain(response.status, response.message, response.data.orEmpty())
}
