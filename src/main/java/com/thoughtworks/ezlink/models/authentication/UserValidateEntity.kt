/*
 * Carries the identifier, password and PIN for a user validation request, both as Gson JSON and as
 * a Parcelable. It can be built empty, from the three values, or from a Parcel. writeToParcel and
 * the Parcel constructor share one three-string order.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserValidateEntity : Parcelable {
    constructor() : super()

    @SerializedName("mobile_or_email")
    var mobileOrEmail: String? = null
    @SerializedName("password")
    var password: String? = null
    @SerializedName("pin_code")
    var pinCode: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobileOrEmail)
        dest.writeString(password)
        dest.writeString(pinCode)
    }

    /**
     * Does not delegate to the no-argument constructor; it assigns the three values directly, and
     * any of them may be null.
     */
    constructor(mobileOrEmail: String?, password: String?, pinCode: String?) {
        this.mobileOrEmail = mobileOrEmail
        this.password = password
        this.pinCode = pinCode
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        mobileOrEmail = parcel.readString()
        password = parcel.readString()
        pinCode = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserValidateEntity> = object : Parcelable.Creator<UserValidateEntity> {
            override fun createFromParcel(parcel: Parcel): UserValidateEntity {
                return UserValidateEntity(parcel)
            }

            override fun newArray(size: Int): Array<UserValidateEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
