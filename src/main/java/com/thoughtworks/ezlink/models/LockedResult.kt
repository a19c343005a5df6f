/*
 * Wraps the boolean locked flag from a JSON response, with equality and hash based on that flag
 * alone.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName
import java.util.Objects

class LockedResult {
    @SerializedName("locked")
    var isLockd = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The classes must match exactly, so a subclass is never equal.
        if (o == null || LockedResult::class.java != o.javaClass) return false
        val that = o as LockedResult
        return isLockd == that.isLockd
    }

    override fun hashCode(): Int {
        return Objects.hash(isLockd)
    }
}
