/*
 * Carries a PIN code, nricOrFin and a mobile number as snake_case JSON fields, and can pass
 * between Android components as a Parcelable. writeToParcel writes pinCode, nricOrFin, then
 * mobileNumber, and the parcel constructor reads them back in that same order.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OtpVerifyRequest() : Parcelable {

    @SerializedName("pin_code")
    @JvmField
    var pinCode: String? = null

    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("mobile_number")
    @JvmField
    var mobileNumber: String? = null

    /**
     * Must match the order in writeToParcel, because parcels store values by position and not by
     * name. A mismatch would put, say, the mobile number into pinCode. A null field written as
     * null reads back as null, so fields that were never set stay unset.
     */
    constructor(parcel: Parcel) : this() {
        pinCode = parcel.readString()
        nricOrFin = parcel.readString()
        mobileNumber = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pinCode)
        parcel.writeString(nricOrFin)
        parcel.writeString(mobileNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up this static creator by name to rebuild instances and arrays from a
         * parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpVerifyRequest> {
            override fun createFromParcel(parcel: Parcel): OtpVerifyRequest {
                return OtpVerifyRequest(parcel)
            }

            override fun newArray(size: Int): Array<OtpVerifyRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
