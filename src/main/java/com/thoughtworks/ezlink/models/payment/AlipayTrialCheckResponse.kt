/*
 * Holds whether the user could be a trial user, false by default.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

class AlipayTrialCheckResponse {
    @SerializedName("couldBeTrialUser") var isCouldBeTrialUser: Boolean = false
}
