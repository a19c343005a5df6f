/*
 * Carries a mobile number or email, a one-time code and a password for a validation call. Gson
 * serializes each property under its snake_case key. As a Parcelable, it writes the three strings
 * in a fixed order and rebuilds them through CREATOR.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class EWalletValidateRequest() : Parcelable {

    @SerializedName("mobile_or_email")
    var mobileOrEmail: String? = null

    @SerializedName("otp")
    var otp: String? = null

    @SerializedName("password")
    var password: String? = null

    /**
     * This constructor is private, so other code rebuilds instances only through CREATOR. Its
     * three reads mirror the write order in writeToParcel.
     */
    private constructor(parcel: Parcel) : this() {
        mobileOrEmail = parcel.readString()
        otp = parcel.readString()
        password = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobileOrEmail)
        dest.writeString(otp)
        dest.writeString(password)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletValidateRequest> =
            object : Parcelable.Creator<EWalletValidateRequest> {
                override fun createFromParcel(`in`: Parcel): EWalletValidateRequest =
                    EWalletValidateRequest(`in`)

                override fun newArray(size: Int): Array<EWalletValidateRequest?> =
                    arrayOfNulls(size)
            }
    }
}
