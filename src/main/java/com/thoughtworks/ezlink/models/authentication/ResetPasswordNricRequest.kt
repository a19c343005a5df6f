/*
 * Reset request carrying an NRIC/FIN, a new password and a PIN code. Gson uses the annotated keys
 * to write it as JSON, and Parcelable lets it be passed between Android components. A Parcel is
 * read back by position, so the parcel constructor and writeToParcel must handle the three strings
 * in the same order.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class ResetPasswordNricRequest() : Parcelable {
    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("new_password")
    @JvmField
    var newPassword: String? = null

    @SerializedName("pin_code")
    @JvmField
    var pinCode: String? = null

    /**
     * Reads the strings in the order writeToParcel writes them. A null that was written comes back
     * as null.
     */
    constructor(parcel: Parcel) : this() {
        nricOrFin = parcel.readString()
        newPassword = parcel.readString()
        pinCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nricOrFin)
        parcel.writeString(newPassword)
        parcel.writeString(pinCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPasswordNricRequest> =
            object : Parcelable.Creator<ResetPasswordNricRequest> {
                override fun createFromParcel(parcel: Parcel): ResetPasswordNricRequest {
                    return ResetPasswordNricRequest(parcel)
                }

                // Returns an array of nulls of the requested size, for the platform to fill.
                override fun newArray(size: Int): Array<ResetPasswordNricRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
