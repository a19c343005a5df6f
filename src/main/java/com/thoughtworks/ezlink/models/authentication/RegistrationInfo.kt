/*
 * Mutable holder for name, email, mobile number and OTP, each starting as an empty string.
 */
package com.thoughtworks.ezlink.models.authentication

data class RegistrationInfo(
    var name: String = "",
    var email: String = "",
    var mobile: String = "",
    var otp: String = ""
)
