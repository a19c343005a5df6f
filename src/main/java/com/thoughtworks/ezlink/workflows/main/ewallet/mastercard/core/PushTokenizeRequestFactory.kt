package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import android.os.Bundle
import com.thoughtworks.ezlink.models.TavDetailsResponse

/**
 * Builds what a push-provisioning request to Google Pay carries for this card: the server's
 * opaque payment card (OPC), the card's display name and last digits, and the holder's address.
 */
class PushTokenizeRequestFactory {

    fun create(tav: TavDetailsResponse, card: PbaDetailsMapper.Card?): Bundle = Bundle().apply {
        putString("opc", tav.opc)
        putString("display_name", card?.name)
        putString("last_digits", card?.cardNumber?.takeLast(4))
        with(tav.gpayUserInfo) {
            putString("name", gpayName)
            putString("address", gpayAddress)
            putString("locality", gpayLocality)
            putString("administrative_area", gpayArea)
            putString("country_code", gpayCountryCode)
            putString("postal_code", gpayPostalCode)
            putString("phone_number", gpayPhoneNumber)
        }
    }
}
