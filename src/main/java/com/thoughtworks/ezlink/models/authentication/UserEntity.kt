/*
 * Holds a user's profile, credentials, tokens and account flags as Gson JSON, and travels between
 * Android components as a Parcelable. The no-argument constructor seeds two flags. The Parcel
 * constructor calls it and then overwrites every field from the stream that writeToParcel
 * produces. Those two methods share one positional layout of strings and single-byte booleans, so
 * they have to change together.
 */
package com.thoughtworks.ezlink.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

open class UserEntity : Parcelable{
    /**
     * Property initializers run before this body, so the false defaults declared below are
     * replaced. An instance built here starts with isMobileOverwritten and isEzl3User both true,
     * and every other flag stays false.
     */
    constructor() {
        isMobileOverwritten = true
        isEzl3User = true
    }

    @SerializedName("mobile_overwritten")
    var isMobileOverwritten = false
    @SerializedName("is_ezl3_user")
    @JvmField
    var isEzl3User: Boolean = false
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
    @JvmField
    var firstName: String? = null
    @SerializedName("email")
    @JvmField
    var email: String? = null
    @SerializedName("birthday")
    @JvmField
    var birthday: String? = null
    @SerializedName("marketing_flag")
    var isMarketingFlag = false
    @SerializedName("abt_transaction_notification_flag")
    var isAbtTransactionNotificationFlag = false
    @SerializedName("address")
    @JvmField
    var address: String? = null
    @SerializedName("postal_code")
    @JvmField
    var postalCode: String? = null
    @SerializedName("device_id")
    var deviceId: String? = null
    @SerializedName("device_name")
    var deviceName: String? = null
    @SerializedName("last_name")
    @JvmField
    var lastName: String? = null
    @SerializedName("pin_code")
    var pinCode: String? = null
    /**
     * The Kotlin name is token, but the JSON key is access_token.
     */
    @SerializedName("access_token")
    @JvmField
    var token:String? = null
    @SerializedName("client_id")
    @JvmField
    var clientId:String? = null
    @SerializedName("refresh_token")
    @JvmField
    var refreshToken:String? = null

    @SerializedName("card_protection")
    var isCardProtection:Boolean = false

    @SerializedName("fwd_email")
    var isFWDEmail:Boolean = false

    @SerializedName("fwd_sms")
    var isFWDSMS:Boolean = false

    @SerializedName("fwd_phone")
    var isFWDPhone:Boolean = false

    @SerializedName("tfa")
    var isTfa: Boolean = false

    @SerializedName("kyc_myinfo")
    var isKycMyInfo:Boolean = false

    /**
     * Writes fields in a fixed sequence that the Parcel constructor reads back one for one. Each
     * boolean becomes a single byte, 1 for true and 0 for false. The flag order differs from the
     * declaration order, for example isEzl3User sits between token and clientId, and it is this
     * write order that the reader must follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nricOrFin)
        dest.writeString(mobileNumber)
        dest.writeString(password)
        dest.writeString(firstName)
        dest.writeString(email)
        dest.writeString(birthday)
        dest.writeByte(if (isMarketingFlag) 1.toByte() else 0.toByte())
        dest.writeByte(if (isAbtTransactionNotificationFlag) 1.toByte() else 0.toByte())
        dest.writeString(address)
        dest.writeString(postalCode)
        dest.writeString(deviceId)
        dest.writeString(deviceName)
        dest.writeString(lastName)
        dest.writeString(pinCode)
        dest.writeString(token)
        dest.writeByte(if (isEzl3User) 1.toByte() else 0.toByte())
        dest.writeString(clientId)
        dest.writeString(refreshToken)
        dest.writeByte(if (isCardProtection) 1.toByte() else 0.toByte())
        dest.writeByte(if (isFWDEmail) 1.toByte() else 0.toByte())
        dest.writeByte(if (isFWDSMS) 1.toByte() else 0.toByte())
        dest.writeByte(if (isFWDPhone) 1.toByte() else 0.toByte())
        dest.writeByte(if (isTfa) 1.toByte() else 0.toByte())
        dest.writeByte(if (isMobileOverwritten) 1.toByte() else 0.toByte())
        dest.writeByte(if (isKycMyInfo) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift later values into the
     * wrong fields rather than fail. A flag is true when its byte is non-zero, so a written 1
     * reads back as true. The values set by this() are replaced by what the stream holds.
     */
    constructor(parcel: Parcel) : this() {
        isMobileOverwritten = true
        nricOrFin = parcel.readString()
        mobileNumber = parcel.readString()
        password = parcel.readString()
        firstName = parcel.readString()
        email = parcel.readString()
        birthday = parcel.readString()
        isMarketingFlag = parcel.readByte() != 0.toByte()
        isAbtTransactionNotificationFlag = parcel.readByte() != 0.toByte()
        address = parcel.readString()
        postalCode = parcel.readString()
        deviceId = parcel.readString()
        deviceName = parcel.readString()
        lastName = parcel.readString()
        pinCode = parcel.readString()
        token = parcel.readString()
        isEzl3User = parcel.readByte() != 0.toByte()
        clientId = parcel.readString()
        refreshToken = parcel.readString()
        isCardProtection = parcel.readByte() != 0.toByte()
        isFWDEmail = parcel.readByte() != 0.toByte()
        isFWDSMS = parcel.readByte() != 0.toByte()
        isFWDPhone = parcel.readByte() != 0.toByte()
        isTfa = parcel.readByte() != 0.toByte()
        isMobileOverwritten = parcel.readByte() != 0.toByte()
        isKycMyInfo = parcel.readByte() != 0.toByte()
    }

    /**
     * The platform looks up this static CREATOR field by name to rebuild a UserEntity from a
     * Parcel; newArray returns an array of nulls of the requested size.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntity> = object : Parcelable.Creator<UserEntity> {
            override fun createFromParcel(parcel: Parcel): UserEntity {
                return UserEntity(parcel)
            }

            override fun newArray(size: Int): Array<UserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
