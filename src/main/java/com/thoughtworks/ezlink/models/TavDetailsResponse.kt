/*
 * Gson model for a reply with a code string under "opc" and a nested user block holding name,
 * address, locality, area, country code, postal code and phone number.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class TavDetailsResponse(
    @SerializedName("user_info")
    val gpayUserInfo: GPayUserInfo,
    @SerializedName("opc")
    val opc: String
) {
    /**
     * Each field maps one key of the "user_info" object.
     */
    data class GPayUserInfo(
        @SerializedName("name")
        val gpayName: String,
        @SerializedName("address")
        val gpayAddress: String,
        @SerializedName("locality")
        val gpayLocality: String,
        @SerializedName("admin_area")
        val gpayArea: String,
        @SerializedName("country_code")
        val gpayCountryCode: String,
        @SerializedName("postal_code")
        val gpayPostalCode: String,
        @SerializedName("phone_number")
        val gpayPhoneNumber: String
    )
}
