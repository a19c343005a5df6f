/*
 * Holds header, body, footer and dismiss-button fields, which Gson fills from JSON through the
 * snake_case keys in SerializedName. Parcelize lets it travel in Intents or Bundles, and every
 * field may be null.
 */
package com.thoughtworks.ezlink.workflows.main.simplygo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppSunSetResponse(
        @SerializedName("header_title") var headerTitle: String?,
        @SerializedName("body_text") var bodyText: String?,
        @SerializedName("body_text_desc") var bodyTextDescription: String?,
        @SerializedName("footer_title") var footerTitle: String?,
        @SerializedName("footer_body_text") var footerBodyText: String?,
        @SerializedName("dismissible_btn_name") var dismissibleButtonName: String?,
        @SerializedName("dismissible_btn_on") val dismissibleButtonOn: Boolean?
) : Parcelable
