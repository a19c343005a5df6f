/*
 * Request body whose sof_id and can fields default to empty strings rather than null.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName

class BankEligibilityRequest {
    @SerializedName("sof_id")
    var sofId = ""

    @SerializedName("can")
    var can = ""
}
