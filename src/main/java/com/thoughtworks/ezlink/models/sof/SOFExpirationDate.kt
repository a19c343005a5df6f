/*
 * Gson body holding a single nullable card expiry, built either empty or with the expiry already
 * set.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class SOFExpirationDate {
    @SerializedName("card_expiry")
    @JvmField
    var expirationDate: String? = null

    constructor()

    constructor(expirationDate: String?) {
        this.expirationDate = expirationDate
    }
}
