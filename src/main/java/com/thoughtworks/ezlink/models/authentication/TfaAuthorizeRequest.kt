/*
 * Carries the credentials, device details and PIN for a two-factor authorize call, with Gson
 * mapping each property to its snake_case JSON key and Parcelable letting it pass between Android
 * components. writeToParcel and the Parcel constructor move the five strings in one fixed order,
 * and CREATOR is how the platform rebuilds an instance from that stream.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.utils.StringUtils
import kotlin.jvm.JvmField

class TfaAuthorizeRequest() : Parcelable {
    @SerializedName("mobile_or_email")
    @JvmField
    var mobileOrEmail: String? = null
    @SerializedName("password")
    @JvmField
    var password: String? = null
    @SerializedName("device_id")
    var deviceId: String? = null
    @SerializedName("device_name")
    var deviceName: String? = null
    @SerializedName("pin_code")
    var pinCode: String? = null

    /**
     * Delegates to StringUtils.isValidMobileNumber on mobileOrEmail, so this one field decides
     * whether the identifier counts as a phone number.
     */
    fun isMobileType(): Boolean {
        return StringUtils.isValidMobileNumber(mobileOrEmail)
    }

    fun isValidCredentials(): Boolean {
        return StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(mobileOrEmail)
    }

    /**
     * The order here must match the Parcel constructor's reads exactly; a new field has to be
     * added at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobileOrEmail)
        dest.writeString(password)
        dest.writeString(deviceId)
        dest.writeString(deviceName)
        dest.writeString(pinCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        mobileOrEmail = parcel.readString()
        password = parcel.readString()
        deviceId = parcel.readString()
        deviceName = parcel.readString()
        pinCode = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TfaAuthorizeRequest> = object : Parcelable.Creator<TfaAuthorizeRequest> {
            override fun createFromParcel(parcel: Parcel): TfaAuthorizeRequest {
                return TfaAuthorizeRequest(parcel)
            }

            override fun newArray(size: Int): Array<TfaAuthorizeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
