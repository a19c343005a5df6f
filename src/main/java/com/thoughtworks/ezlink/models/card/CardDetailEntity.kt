/*
 * Gson-mapped card detail response that groups an amount string, the CardEntity card info, an
 * ATUStatus and a list of TransactionEntity records. Every field is nullable and stays null when
 * the JSON omits it.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.atu.ATUStatus

class CardDetailEntity {
    @SerializedName("amount")
    @JvmField
    var amount: String? = null

    @SerializedName("card_info")
    @JvmField
    var cardInfo: CardEntity? = null

    @SerializedName("atu_status")
    @JvmField
    var atuStatus: ATUStatus? = null

    @SerializedName("card_transactions")
    var cardTransactions: List<TransactionEntity>? = null

    fun getCardInfo(): CardEntity? {
        return cardInfo
    }
}
