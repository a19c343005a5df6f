package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import android.util.Base64
import com.thoughtworks.ezlink.models.payment.LockStatus
import com.thoughtworks.ezlink.models.payment.PbaDetailsResponse
import com.thoughtworks.ezlink.utils.security.PbaEncryptionHelper

/**
 * Opens the card data the server sends as Base64 of "number|MM/YY|security code"; the opened bytes
 * stay in [PbaEncryptionHelper] for the session.
 */
class PbaDetailsMapper(private val pbaEncryptionHelper: PbaEncryptionHelper) {

    /** The prepaid card as the detail screen shows it; the number is grouped by four digits. */
    data class Card(val cardNumber: String, val expiry: String, val securityCode: String, val name: String, val locked: Boolean)

    fun map(response: PbaDetailsResponse): Card {
        val data = Base64.decode(response.encryptedCardData, Base64.NO_WRAP)
        pbaEncryptionHelper.data = data
        val parts = String(data).split("|")
        return Card(
            parts[0].chunked(4).joinToString(" "),
            parts.getOrElse(1) { "" },
            parts.getOrElse(2) { "" },
            response.cardName,
            response.pbaStatus == LockStatus.SUSPENDED.name,
        )
    }
}
