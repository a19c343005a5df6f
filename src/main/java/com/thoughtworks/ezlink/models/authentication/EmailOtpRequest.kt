/*
 * Requests an email OTP. checkAvailability is sent as false unless the caller sets it.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class EmailOtpRequest(@SerializedName("email") var email: String) {
    @SerializedName("check_availability")
    var checkAvailability: Boolean = false
}
