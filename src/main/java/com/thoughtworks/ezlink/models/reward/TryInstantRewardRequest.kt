/*
 * Gson body for an instant-reward attempt naming an event type and an optional CAN; companion
 * factories supply the three known event type strings so callers never spell them out.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class TryInstantRewardRequest(
    @SerializedName("event_type") private val eventType: String,
    @SerializedName("can") private val canId: String?,
) {
    companion object {
        private const val TYPE_EZ_PAY = "EZ_PAY"
        private const val TYPE_ABT_ATU = "ABT_AUTO_TOPUP"
        private const val TYPE_CBT_ATU = "CBT_AUTO_TOPUP"

        /**
         * Both auto-top-up factories pass the caller's CAN through unchanged, null included.
         */
        fun ofAbtAtuType(canId: String?): TryInstantRewardRequest {
            return TryInstantRewardRequest(
                TYPE_ABT_ATU,
                canId
            )
        }

        fun ofCbtAtuType(canId: String?): TryInstantRewardRequest {
            return TryInstantRewardRequest(
                TYPE_CBT_ATU,
                canId
            )
        }

        @JvmStatic
        fun ofEzPayType(): TryInstantRewardRequest {
            //EZ-PAY has no CAN ID
            return TryInstantRewardRequest(
                TYPE_EZ_PAY,
                null
            )
        }
    }
}
