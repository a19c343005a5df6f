package com.thoughtworks.ezlink.workflows.main.msgcenter.model

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat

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

    /** Shows the message in a dialog over [activity] (nothing when it is gone). */
    fun showPopUp(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(HtmlCompat.fromHtml(listOfNotNull(date, body).joinToString("<br><br>"), HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
