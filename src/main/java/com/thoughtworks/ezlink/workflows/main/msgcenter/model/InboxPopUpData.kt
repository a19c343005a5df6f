package com.thoughtworks.ezlink.workflows.main.msgcenter.model

import com.google.gson.annotations.SerializedName

/** What the inbox pop-up shows for a message. */
data class InboxPopUpData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("date") private var date: String? = null,
    @SerializedName("display_type") val displayType: String? = null,
    @SerializedName("body") val body: String? = null,
) {
    fun getDate(): String? = date

    fun setDate(date: String?) {
        this.date = date
    }
}
