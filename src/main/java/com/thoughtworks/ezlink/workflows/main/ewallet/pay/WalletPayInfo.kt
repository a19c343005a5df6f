/*
 * Pairs a merchant name with an amount that is kept as a string, not a number.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

data class WalletPayInfo(
    val merchantName: String,
    val amountInDollar: String
)
