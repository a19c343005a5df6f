/*
 * Gson response for a campaign reward attempt; setters are private, so only deserialization fills
 * the values, and isSucceeded stays false when succeeded is absent.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class TryCampaignRewardResponse {

    @SerializedName("succeeded")
    var isSucceeded: Boolean = false
        private set

    @SerializedName("event_type")
    var evenType: String? = null
        private set

    @SerializedName("incentive_type")
    var incentiveType: String? = null
        private set

    @SerializedName("campaign_name")
    var campaignName: String? = null
        private set

    @SerializedName("cash_back_amount")
    var cashBackAmount: String? = null
        private set
}
