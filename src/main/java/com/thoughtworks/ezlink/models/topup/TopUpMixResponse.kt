/*
 * Wraps a secure top-up response together with the pay type reported for it. isDirectPaySuccess is
 * true only when the pay type is exactly "CHARGE", so null or any other value gives false.
 */
package com.thoughtworks.ezlink.models.topup

import com.google.gson.annotations.SerializedName

class TopUpMixResponse {
    @SerializedName("secure_topup_response")
    var secureTopUpResponse: TopupResponse? = null

    @SerializedName("stripe_pay_type")
    var stripePayType: String? = null
    fun isDirectPaySuccess(): Boolean {
        return STRIPE_PAY_TYPE_CHARGE == stripePayType
    }

    companion object {
        private const val STRIPE_PAY_TYPE_CHARGE = "CHARGE"
        private const val STRIPE_PAY_TYPE_PAYMENT_INTENT = "PAYMENTINT"
    }
}
