/*
 * Gson model of an unsynced amount, kept as a string, and the moment its countdown started, parsed
 * into a Date.
 */
package com.thoughtworks.ezlink.models.topup

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.base.optional.Optional
import java.util.Date

class UnsyncAmount {
    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("countdown_start_at")
    var startTime: Date? = null
    /**
     * Wraps startTime, which may be null, in the project's Optional type for callers.
     */
    fun getStartTimeOptional(): Optional<Date> {
        return Optional.ofNullable(startTime)
    }
}
