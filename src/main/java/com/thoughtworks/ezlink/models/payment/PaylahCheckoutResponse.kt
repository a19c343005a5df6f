/*
 * Gson target for the checkout reply, where code, description, message id, reference id and status
 * all arrive as strings and stay null when their key is absent.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class PaylahCheckoutResponse {


    @SerializedName("code")
    @JvmField
    var code: String? = null


    @SerializedName("description")
    @JvmField
    var description: String? = null

    @SerializedName("msg_id")
    @JvmField
    var msgId: String? = null


    @SerializedName("ref_id")
    @JvmField
    var refId: String? = null


    @SerializedName("status")
    @JvmField
    var status: String? = null

}
