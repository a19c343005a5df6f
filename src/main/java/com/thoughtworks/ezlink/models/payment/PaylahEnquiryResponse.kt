/*
 * Gson target for the enquiry reply, carrying code, description, status and the countdown start
 * time.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.base.optional.Optional
import java.util.Date
import kotlin.jvm.JvmField

class PaylahEnquiryResponse {


    @SerializedName("code")
    @JvmField
    var code: String? = null


    @SerializedName("description")
    @JvmField
    var description: String? = null

    @SerializedName(value = "countdown_start_at")
    var startTime: Date? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Wraps the nullable start time in Optional, so callers must handle a reply that has no
     * countdown_start_at.
     */
    fun getStartTime(): Optional<Date> {
        return Optional.ofNullable(startTime)
    }

}
