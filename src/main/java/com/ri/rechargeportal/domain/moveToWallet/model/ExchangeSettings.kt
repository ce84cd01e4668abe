/*
 * Wallet exchange settings: both balances and the minimum amount as nullable text, plus a non-null
 * list of exchange types, each with a key and a name.
 */
package com.ri.rechargeportal.domain.moveToWallet.model

data class ExchangeSettings(
    val status: String?,
    val message: String?,
    val mainBalance: String?,
    val utilityBalance: String?,
    val minAmount: String?,
    val exchangeTypes: List<ExchangeType>
)

data class ExchangeType(val key: String?, val name: String?)
