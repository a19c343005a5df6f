/*
 * Holds one ride price option from JSON. carType is read from the action key.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class RydePriceEntity {
    @JvmField
    @SerializedName("deeplink")
    var deeplink: String? = null

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("type")
    var type = 0

    @JvmField
    @SerializedName("action")
    var carType: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("fare")
    var fare: String? = null

    /**
     * Joins currency and fare with no separator on every read, so SGD and 12.50 give SGD12.50. A
     * null part appears as the text null.
     */
    val price: String
        get() = StringBuilder()
                .append(currency)
                .append(fare)
                .toString()
}
