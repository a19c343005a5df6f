/*
 * Holds an old and a new PIN for a JSON request. It gives value equality over both fields, with a
 * hash that matches.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import java.util.Objects

class ChangePinRequest {

    @SerializedName("pin_new")
    var newPin: String? = null

    @SerializedName("pin_old")
    var oldPin: String? = null

    /**
     * Equal only for the exact same class with both PINs matching. Null compares equal to null, so
     * two requests with unset PINs are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o)
            return true
        if (o == null || javaClass != o.javaClass)
            return false
        val that = o as ChangePinRequest
        return if (newPin != that.newPin) false else oldPin == that.oldPin
    }

    /**
     * Hashes the same two fields that equals compares, so equal requests always have equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(newPin, oldPin)
    }

    override fun toString(): String {
        return "ChangePinRequest{newPin='$newPin', oldPin='$oldPin'}"
    }
}
