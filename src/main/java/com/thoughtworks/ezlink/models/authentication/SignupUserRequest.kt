/*
 * Sign-up request with eight string fields named with Gson keys, plus a check that every field is
 * filled in.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.utils.StringUtils

class SignupUserRequest(
    @SerializedName("name")
    var name: String,
    @SerializedName("birthday")
    var birthday: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("device_id")
    var deviceId: String,
    @SerializedName("device_name")
    var deviceName: String,
) {
    /**
     * Returns true only if all eight fields pass StringUtils.hasValue. The && chain stops at the
     * first field that fails, so the fields after it are not checked.
     */
    fun isValid(): Boolean {
        return StringUtils.hasValue(name) &&
                StringUtils.hasValue(birthday) &&
                StringUtils.hasValue(address) &&
                StringUtils.hasValue(email) &&
                StringUtils.hasValue(mobile) &&
                StringUtils.hasValue(password) &&
                StringUtils.hasValue(deviceId) &&
                StringUtils.hasValue(deviceName)
    }
}
