/*
 * Gson model for a reply holding one address string, null when it is absent.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class AddressResponse {
    @SerializedName("address")
    var address: String? = null
}
