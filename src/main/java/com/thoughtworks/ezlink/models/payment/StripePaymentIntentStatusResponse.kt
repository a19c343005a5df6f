/*
 * Parcelable status reply for a Stripe payment intent, with an error message that may be null.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StripePaymentIntentStatusResponse(
    @SerializedName("status")
    val status: Status,
    @SerializedName("error_message")
    val errorMessage: String?,
) : Parcelable {
    /**
     * Gson maps the JSON status onto these constants by their exact names.
     */
    enum class Status {
        SUCCEED,
        FAILED,
        PENDING,
    }
}
