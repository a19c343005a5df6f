/*
 * Reply that Gson fills with the single transit_txn_details string.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName

data class UserConsentResponse(

    @SerializedName("transit_txn_details")
    val transitTxnDetails: String
)
