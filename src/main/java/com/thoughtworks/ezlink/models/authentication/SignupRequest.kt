/*
 * Sign-up request body holding identity, contact, device and consent fields, mapped to JSON keys
 * by Gson and made Parcelable for passing between Android components. The parcel constructor and
 * writeToParcel go through all fifteen fields in one fixed order and store the three Booleans as
 * single bytes, so the two lists must change together. Fields without @JvmField are Kotlin
 * properties, which Java code reaches through getters and setters rather than as plain fields.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SignupRequest() : Parcelable {
    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("mobile_number")
    @JvmField
    var mobileNumber: String? = null

    @SerializedName("password")
    @JvmField
    var password: String? = null

    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("marketing_flag")
    var isMarketingFlag: Boolean = false

    @SerializedName("insurance_flag")
    var isInsuranceFlag: Boolean = false

    @SerializedName("address")
    var address: String? = null

    @SerializedName("postal_code")
    var postalCode: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("device_name")
    var deviceName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("pin_code")
    @JvmField
    var pinCode: String? = null

    /**
     * Starts as true for a newly built object, but reading from a parcel replaces it with whatever
     * value was written.
     */
    @SerializedName("is_ezl3_user")
    var isEzl3User: Boolean = true

    constructor(parcel: Parcel) : this() {
        nricOrFin = parcel.readString()
        mobileNumber = parcel.readString()
        password = parcel.readString()
        firstName = parcel.readString()
        email = parcel.readString()
        birthday = parcel.readString()
        // A Boolean is read as true for any nonzero byte. writeToParcel only ever writes 1 or 0.
        isMarketingFlag = parcel.readByte() != 0.toByte()
        isInsuranceFlag = parcel.readByte() != 0.toByte()
        address = parcel.readString()
        postalCode = parcel.readString()
        deviceId = parcel.readString()
        deviceName = parcel.readString()
        lastName = parcel.readString()
        pinCode = parcel.readString()
        // Read last, matching the last byte written. For example, a flag written as 0 comes back
        // false even though the field defaults to true.
        isEzl3User = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nricOrFin)
        parcel.writeString(mobileNumber)
        parcel.writeString(password)
        parcel.writeString(firstName)
        parcel.writeString(email)
        parcel.writeString(birthday)
        // Each Boolean is written as one byte, 1 for true and 0 for false, and is read back by
        // comparing it against zero.
        parcel.writeByte(if (isMarketingFlag) 1 else 0)
        parcel.writeByte(if (isInsuranceFlag) 1 else 0)
        parcel.writeString(address)
        parcel.writeString(postalCode)
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(lastName)
        parcel.writeString(pinCode)
        parcel.writeByte(if (isEzl3User) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignupRequest> =
            object : Parcelable.Creator<SignupRequest> {
                override fun createFromParcel(parcel: Parcel): SignupRequest {
                    return SignupRequest(parcel)
                }

                // Returns an array of nulls of the requested size.
                override fun newArray(size: Int): Array<SignupRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
