/*
 * Wraps a password sent under the JSON key password, which defaults to empty.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class BiometricPwdRequest(
    @SerializedName("password") var pwd: String = ""
)
