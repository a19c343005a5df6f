/*
 * Carries a new card expiry and a source-of-funds id. It is serialized by Gson and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the two strings in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.thoughtworks.ezlink.models.sof

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SOFUpdateRequest : Parcelable {
    constructor() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the Parcel constructor: expiry first, then id. Swapping only
        // one side would put each value into the other field.
        dest.writeString(changedExpirationDate)
        dest.writeString(sOFId)
    }

    @SerializedName("card_expiry")
    @JvmField
    var changedExpirationDate: String? = null

    @SerializedName("acct_sof_id")
    var sOFId: String? = null

    constructor(changedExpirationDate: String?, sOFId: String?) {
        this.changedExpirationDate = changedExpirationDate
        this.sOFId = sOFId
    }

    override fun describeContents(): Int {
        // Zero because no file descriptors are written to the parcel.
        return 0
    }

    constructor(parcel: Parcel) {
        changedExpirationDate = parcel.readString()
        sOFId = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SOFUpdateRequest> = object : Parcelable.Creator<SOFUpdateRequest> {
            override fun createFromParcel(source: Parcel): SOFUpdateRequest {
                return SOFUpdateRequest(source)
            }

            override fun newArray(size: Int): Array<SOFUpdateRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
