/*
 * Gson model for a sync status reply that turns the raw status string, the amount and the legacy
 * flag into one integer code. The start time is returned wrapped in Optional. The setters let
 * callers fill in status and start time without going through Gson.
 */
package com.thoughtworks.ezlink.models

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.data.source.remote.OptionalField

import java.util.Date

import kotlin.jvm.JvmField

class SyncStatusResponse {
    @SerializedName("start_time")
    @OptionalField
    private var startTime: Date? = null

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("amount")
    @JvmField
    var amount: String? = null

    @JvmField
    @SerializedName("legacy")
    var isLegacy = false

    fun getStartTime(): Optional<Date> = Optional.ofNullable(startTime)

    /**
     * The checks run in order. A null or empty amount gives 0, and a legacy reply then gives 7,
     * both before status is read. Otherwise status must match a constant exactly, and null or
     * unmatched text gives 0. Example: amount "10", isLegacy false and status "REFUNDED" return 3.
     */
    fun getStatus(): Int =
        if (TextUtils.isEmpty(amount)) {
            0
        } else if (isLegacy) {
            7
        } else if (status == COUNTDOWN) {
            1
        } else if (status == REFUNDING) {
            2
        } else if (status == REFUND_FAILED) {
            4
        } else if (status == SYNCHRONIZING) {
            8
        } else if (status == SYNC_TIMEOUT) {
            9
        } else if (status == REFUNDED) {
            3
        } else if (status == SUCCEED) {
            10
        } else if (status == UNKNOWN) {
            11
        } else if (status == SUCCEED_BY_OTHER_CHANNEL) {
            12
        } else if (status == SYNCHRONIZING_BY_OTHER_CHANNEL) 13 else 0

    fun setStartTime(startTime: Date?) {
        this.startTime = startTime
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    companion object {
        const val COUNTDOWN = "COUNTDOWN"
        const val REFUNDING = "REFUNDING"
        const val REFUNDED = "REFUNDED"
        const val REFUND_FAILED = "REFUND_FAILED"
        const val SYNCHRONIZING = "SYNCHRONIZING"
        const val SYNC_TIMEOUT = "SYNC_TIMEOUT"
        const val SUCCEED = "SUCCEED"
        const val UNKNOWN = "UNKNOWN"
        const val SUCCEED_BY_OTHER_CHANNEL = "SUCCEED_BY_OTHER_CHANNEL"
        const val SYNCHRONIZING_BY_OTHER_CHANNEL = "SYNCHRONIZING_BY_OTHER_CHANNEL"
    }
}
