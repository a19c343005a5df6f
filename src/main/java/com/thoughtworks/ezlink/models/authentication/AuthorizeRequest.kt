/*
 * Carries login credentials and device details under snake_case JSON keys for Gson, and can pass
 * between Android components as a Parcelable. The parcel constructor reads the five strings back
 * in the same order that writeToParcel writes them: nricOrFin, password, deviceId, deviceName,
 * then pinCode.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthorizeRequest() : Parcelable {
    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("password")
    @JvmField
    var password: String? = null

    @SerializedName("device_id")
    @JvmField
    var deviceId: String? = null

    @SerializedName("device_name")
    @JvmField
    var deviceName: String? = null

    @SerializedName("pin_code")
    @JvmField
    var pinCode: String? = null

    /**
     * Reads must follow the write order exactly, because a parcel has no field names. Swapping two
     * reads would put values in the wrong fields, for example the password into nricOrFin. A null
     * written string reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        nricOrFin = parcel.readString()
        password = parcel.readString()
        deviceId = parcel.readString()
        deviceName = parcel.readString()
        pinCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nricOrFin)
        parcel.writeString(password)
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(pinCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android finds this creator as a static field when it rebuilds the object from a parcel,
         * so it needs JvmField.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorizeRequest> {
            override fun createFromParcel(parcel: Parcel): AuthorizeRequest {
                return AuthorizeRequest(parcel)
            }

            override fun newArray(size: Int): Array<AuthorizeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
