/*
 * Holds one campaign as Gson reads it from JSON, with each property mapped to a snake_case key
 * through @SerializedName. @Parcelize generates the Parcelable code so a campaign can travel in
 * intents and bundles. Only maximumLimitationTip may be null.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Campaign(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("incentive_type") val incentiveType: String,
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("reward_description") val rewardDescription: String,
        @SerializedName("active_status") val isActive: Boolean,
        @SerializedName("campaign_url") val campaignUrl: String,
        @SerializedName("success_url") val successUrl: String,
        @SerializedName("success_url_regex") val successUrlReg: String,
        @SerializedName("short_descriptions") val shortDescription: String,
        @SerializedName("full_descriptions") val fullDescription: String,
        @SerializedName("terms_and_conditions") val termsAndConditions: String,
        @SerializedName("maximum_limitation_tip") val maximumLimitationTip: MaximumLimitationTip?
) : Parcelable {
    /**
     * Same value as id. CampaignListDiffCallback compares this to decide whether two list entries
     * are the same item.
     */
    val campaignId: String
        get() = id
}
