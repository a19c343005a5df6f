/*
 * Holds the single code value Gson reads from the JSON key code.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

class AlipayOauthCodeResponse {
    @SerializedName("code") @JvmField var code: String? = null
}
