/*
 * Filters DMT replies. map returns a reply only when its status is exactly "Success", a
 * case-sensitive match. A null or different status throws an IOException carrying the server
 * message.
 */
package com.ri.rechargeportal.data.dmt.mapper

import com.ri.rechargeportal.data.dmt.model.DmtResponse
import com.ri.rechargeportal.domain.dmt.model.RemitterDetailsData
import java.io.IOException

class DmtMapper {
    fun map(response: DmtResponse) =
        if (response.status == "Success") response else throw IOException(response.message)

    fun mapRemitter(response: DmtResponse) =
        RemitterDetailsData(response.name, response.mobile, response.limit, response.balance)
}
