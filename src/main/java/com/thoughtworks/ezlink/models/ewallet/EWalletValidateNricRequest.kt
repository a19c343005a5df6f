/*
 * Holds the nric_fin value, a one-time code and a password as a request body, with Gson mapping
 * each property to its snake_case key. It also implements Parcelable, so the object can pass
 * between Android components and be rebuilt through CREATOR.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class EWalletValidateNricRequest() : Parcelable {

    @SerializedName("nric_fin")
    var nricFin: String? = null

    @SerializedName("otp")
    var otp: String? = null

    @SerializedName("password")
    var password: String? = null

    /**
     * The reads must follow the order writeToParcel writes: nricFin, then otp, then password.
     * Reordering either side swaps field values.
     */
    constructor(`in`: Parcel) : this() {
        nricFin = `in`.readString()
        otp = `in`.readString()
        password = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nricFin)
        dest.writeString(otp)
        dest.writeString(password)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletValidateNricRequest> =
            object : Parcelable.Creator<EWalletValidateNricRequest> {
                override fun createFromParcel(`in`: Parcel): EWalletValidateNricRequest =
                    EWalletValidateNricRequest(`in`)

                override fun newArray(size: Int): Array<EWalletValidateNricRequest?> =
                    arrayOfNulls(size)
            }
    }
}
