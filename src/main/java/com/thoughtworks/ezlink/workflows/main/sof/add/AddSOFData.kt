package com.thoughtworks.ezlink.workflows.main.sof.add

/** What the add-card form holds: the card number (digits only), expiry (0 = unset) and CVV. */
class AddSOFData {
    @JvmField var cardNumber: String? = null
    @JvmField var expirationMonth: Int = 0
    @JvmField var expirationYear: Int = 0
    @JvmField var cvv: String? = null
}
