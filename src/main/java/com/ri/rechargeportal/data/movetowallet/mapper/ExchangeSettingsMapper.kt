/*
 * Builds ExchangeSettings from the reply. Balances and the minimum amount stay strings, and a null
 * list of exchange types becomes empty.
 */
package com.ri.rechargeportal.data.movetowallet.mapper

import com.ri.rechargeportal.data.movetowallet.model.ExchangeSettingsResponse
import com.ri.rechargeportal.domain.moveToWallet.model.ExchangeSettings

class ExchangeSettingsMapper {
    fun map(response: ExchangeSettingsResponse) = with(response) {
        ExchangeSettings(status, message, mainBalance, utilityBalance, minAmount, exchangeTypes.orEmpty())
    }
}
