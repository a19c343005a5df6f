/*
 * Wraps a PIN for a verification request and gives it value equality on that one field.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import java.util.Objects
import kotlin.jvm.JvmField

class VerifyPinRequest {
    @SerializedName("pin")
    @JvmField
    var pin: String? = null

    /**
     * Compares exact runtime classes, so a subclass is never equal; equal pins, including both
     * null, make equal requests with matching hashCode.
     */
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        if (`object` == null || VerifyPinRequest::class.java != `object`.javaClass) return false
        val that = `object` as VerifyPinRequest
        return pin == that.pin
    }

    override fun hashCode(): Int {
        return Objects.hash(pin)
    }
}
