/*
 * Request body reporting the 3-D Secure outcome for a payment source id; both constructors leave
 * the two 3DS fields null until they are assigned.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class AddSofStatusRequest {

    @SerializedName("acct_sof_id")
    var sofId: String? = null

    @SerializedName("three_dsecure_status")
    @JvmField
    var threeDsStatus:Boolean? = null

    @SerializedName("three_dsecure_type")
    @JvmField
    var threeDsType:String? = null

    constructor(sofId: String?) {
        this.sofId = sofId
    }

    constructor()
}
