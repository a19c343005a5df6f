/*
 * Gson model for one service entry; every field is nullable and stays null when its JSON key is
 * absent.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class EZLServiceInfo {
    @JvmField
    @SerializedName("name")
    var name: String? = null

    @SerializedName("incentive_type")
    @JvmField
    var incentiveType: String? = null

    @SerializedName("type")
    @JvmField
    var type: String? = null

    @SerializedName("image_url")
    @JvmField
    var imageUrl: String? = null

    @SerializedName("reward_description")
    @JvmField
    var rewardDescription: String? = null

    @SerializedName("terms_and_conditions")
    @JvmField
    var termsAndConditions: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("end_date")
    var endDate: String? = null
}
