/*
 * Gson model for a reply carrying one arn string, null when it is absent.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class ARNResponse {
    @SerializedName("arn")
    var arn: String? = null
}
