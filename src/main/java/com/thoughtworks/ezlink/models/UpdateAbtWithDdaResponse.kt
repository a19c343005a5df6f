/*
 * Gson model whose update_success flag reads false when the reply omits it.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class UpdateAbtWithDdaResponse {
    @SerializedName("update_success")
    var isUpdateSuccess: Boolean = false
}
