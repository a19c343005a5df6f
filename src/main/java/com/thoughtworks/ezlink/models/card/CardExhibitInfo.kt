/*
 * Display-ready view of a card, built from a CardEntity with formatted card number, amounts and
 * expiry date. fromCardEntity copies status text as it is and formats the other fields through the
 * CanUtils, FundUtils and DateFormatUtils helpers. The status flags repeat the CardEntity rules
 * against this copied statusCategory.
 */
package com.thoughtworks.ezlink.models.card

import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.StringUtils

class CardExhibitInfo {
    var estimatedFare: String? = null
    var availableBalance: String? = null
    var balanceStatus: String? = null
    var expiryDate: String? = null
    var statusCategory: String? = null
    var cardStatus: String? = null
    /**
     * Private with no accessor, so the only value it receives is the one fromCardEntity assigns.
     */
    private var cardName: String? = null

    /**
     * The setter is private, so only fromCardEntity can set this flag from CardEntity.isExpired.
     */
    var isExpired: Boolean = false
        private set
    var canId: String? = null

    val isNormal: Boolean
        get() = "normal" == statusCategory

    val isBlocked: Boolean
        get() = "blocked" == statusCategory

    val isPendingBlock: Boolean
        get() = "pending block".equals(statusCategory, ignoreCase = true)

    companion object {
        // Copies name, status category, balance status and expiry flag directly and passes the
        // number, fare, balance and expiry through formatters. cardStatus is not assigned here and
        // stays null unless a caller sets it.
        fun fromCardEntity(cardEntity: CardEntity): CardExhibitInfo {
            val exhibitInfo = CardExhibitInfo()
            exhibitInfo.cardName = cardEntity.cardName
            exhibitInfo.canId = CanUtils.formatCardNumber(cardEntity.can)
            exhibitInfo.estimatedFare = FundUtils.formatAmount(cardEntity.estimatedFare)
            exhibitInfo.availableBalance = FundUtils.formatAmount(cardEntity.availableBalance)
            exhibitInfo.balanceStatus = cardEntity.balanceStatus
            exhibitInfo.expiryDate = formatExpiryDate(cardEntity.expiryDate)
            exhibitInfo.statusCategory = cardEntity.statusCategory
            exhibitInfo.isExpired = cardEntity.isExpired
            return exhibitInfo
        }

        // Converts an expiry date from ddMMyyyy to dd/MM/yyyy
        private fun formatExpiryDate(expiryDate: String?): String {
            if (StringUtils.isEmpty(expiryDate)) return ""
            val date = DateFormatUtils.parseDate(expiryDate, "ddMMyyyy")
            return DateFormatUtils.formatDate("dd/MM/yyyy", date)
        }
    }
}
