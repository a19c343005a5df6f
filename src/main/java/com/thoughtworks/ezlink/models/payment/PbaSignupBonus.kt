/*
 * Holds a sign-up bonus prompt that Gson fills from snake_case JSON keys, each mapped onto a
 * property by SerializedName.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, so the prompt can travel in a Bundle.
 */
@Parcelize
data class PbaSignupBonus(
    @SerializedName("title")
    val pbaSignupTitle: String,
    @SerializedName("body")
    val pbaSignupBonusBody: String,
    @SerializedName("negative_key")
    val negativeKey: String,
    @SerializedName("positive_key")
    val positiveKey: String,
    @SerializedName("positive_action")
    val positiveAction: String,
    @SerializedName("other_actions")
    val otherActions: List<OtherActions>
) : Parcelable
