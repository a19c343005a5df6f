/*
 * Gson body whose only field is a campaign id, fixed at construction.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class TryCampaignRewardRequest(@SerializedName("campaign_id")
                               private val campaignId: String)
