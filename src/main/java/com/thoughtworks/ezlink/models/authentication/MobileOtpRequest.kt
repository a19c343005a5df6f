/*
 * Holds a mobile number for an OTP request. isValid hands the emptiness check to StringUtils.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.utils.StringUtils

class MobileOtpRequest(@SerializedName("mobile") @JvmField var mobile: String? = null) {
    fun isValid(): Boolean = StringUtils.isNotEmpty(mobile)
}
