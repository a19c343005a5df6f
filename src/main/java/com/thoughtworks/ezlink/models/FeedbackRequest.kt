/*
 * Feedback payload that Gson serialises and that Android components can pass to each other as a
 * Parcelable. The first constructor fills the five nullable strings directly. The Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in the order
 * writeToParcel wrote them.
 */
package com.thoughtworks.ezlink.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FeedbackRequest : Parcelable {
    @SerializedName("content")
    val content: String?

    @SerializedName("user_email")
    val emailToSend: String?

    @SerializedName("system_version")
    val systemVersion: String?

    @SerializedName("phone_model")
    val phoneModel: String?

    @SerializedName("app_version")
    val appVersion: String?

    constructor(
        content: String?, emailToSend: String?,
        systemVersion: String?, phoneModel: String?, appVersion: String?
    ) {
        this.content = content
        this.emailToSend = emailToSend
        this.systemVersion = systemVersion
        this.phoneModel = phoneModel
        this.appVersion = appVersion
    }

    /**
     * The reads must follow writeToParcel field by field: content, email, system version, phone
     * model, then app version. Swapping two reads would silently swap their values.
     */
    constructor(`in`: Parcel) {
        content = `in`.readString()
        emailToSend = `in`.readString()
        systemVersion = `in`.readString()
        phoneModel = `in`.readString()
        appVersion = `in`.readString()
    }

    /**
     * A value of 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(emailToSend)
        dest.writeString(systemVersion)
        dest.writeString(phoneModel)
        dest.writeString(appVersion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackRequest> = object : Parcelable.Creator<FeedbackRequest> {
            override fun createFromParcel(source: Parcel): FeedbackRequest {
                return FeedbackRequest(source)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<FeedbackRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
