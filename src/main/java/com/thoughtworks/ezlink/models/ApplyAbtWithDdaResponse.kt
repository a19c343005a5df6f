/*
 * Gson model whose apply_atu_succeed flag reads false when the reply omits it.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class ApplyAbtWithDdaResponse {
    @SerializedName("apply_atu_succeed")
    var isApplyAtuSucceed: Boolean = false
}
