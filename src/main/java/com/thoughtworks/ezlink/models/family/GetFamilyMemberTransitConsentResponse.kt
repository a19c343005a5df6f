/*
 * Wraps the transit_txn_details string from a Gson-parsed response in a single immutable property.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class GetFamilyMemberTransitConsentResponse (
        @SerializedName("transit_txn_details") val transitTransactionDetail : String
)
