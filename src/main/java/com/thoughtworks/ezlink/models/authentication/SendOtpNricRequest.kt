/*
 * Request carrying an NRIC/FIN and a mobile number, named with Gson keys and made Parcelable so it
 * can be passed between Android components. Both strings are written and read in the same fixed
 * order. A new field has to go at the same position in the parcel constructor and in
 * writeToParcel, or reads will shift onto the wrong values.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SendOtpNricRequest() : Parcelable {
    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("mobile_number")
    @JvmField
    var mobileNumber: String? = null

    constructor(parcel: Parcel) : this() {
        nricOrFin = parcel.readString()
        mobileNumber = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nricOrFin)
        parcel.writeString(mobileNumber)
    }

    /**
     * No file descriptors are held, so the returned flag stays 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendOtpNricRequest> =
            object : Parcelable.Creator<SendOtpNricRequest> {
                override fun createFromParcel(parcel: Parcel): SendOtpNricRequest {
                    return SendOtpNricRequest(parcel)
                }

                override fun newArray(size: Int): Array<SendOtpNricRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }


}
