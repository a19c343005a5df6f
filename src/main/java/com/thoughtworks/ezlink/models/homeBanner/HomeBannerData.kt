/*
 * Holds one home banner entry as parsed by Gson, with its kind given by BannerType and all dates
 * and status kept as raw strings.
 */
package com.thoughtworks.ezlink.models.homeBanner

import com.google.gson.annotations.SerializedName

data class HomeBannerData(
    val description: String,
    val endDate: String,
    val id: String,
    @SerializedName("imagePath") val imagePath: String,
    val link: String,
    val name: String,
    val startDate: String,
    val status: String,
    val type: BannerType
)
