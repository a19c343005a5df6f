/*
 * Pairs optional card details with secure purse data so they serialize together as one
 * troubleshooting payload.
 */
package com.thoughtworks.ezlink.models

import com.talritix.nfc.CardDetails
import com.google.gson.annotations.SerializedName

class TroubleshootingData(
    @SerializedName("card_details")
    var cardDetails: CardDetails? = null,
    @SerializedName("secure_data")
    var purseData: SecurePurseData? = null
) {
    /**
     * Requires cardDetails to be set, since a null value throws NullPointerException.
     */
    fun getCanId(): String = cardDetails!!.can
}
