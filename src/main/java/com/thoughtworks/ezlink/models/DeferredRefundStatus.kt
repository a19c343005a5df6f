/*
 * Holds a refund status string read by Gson, plus an enum naming three refund states.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class DeferredRefundStatus(@SerializedName(value = "status") val status: String) {
    enum class Status {
        REFUNDING, REFUNDED, REFUND_DECLINED
    }
}
