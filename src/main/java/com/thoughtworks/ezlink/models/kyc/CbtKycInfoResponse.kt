/*
 * Carries the identity details returned for a KYC lookup, parsed by Gson from snake_case keys and
 * passed between Android components as a Parcelable. The private Parcel constructor and
 * writeToParcel read and write the same seven fields in the same order, with the address nested as
 * its own KycAddress parcel, so a field added to one must be added at the same position in the
 * other. The date of birth is stored exactly as received, and getDateOfBirth reformats it on each
 * read.
 */
package com.thoughtworks.ezlink.models.kyc

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.jvm.JvmField

class CbtKycInfoResponse : Parcelable {
    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("alias_name")
    var aliasName: String? = null

    @JvmField
    @SerializedName("nric")
    var nric: String? = null

    /**
     * Private so outside reads go through getDateOfBirth, while the raw received string is what
     * gets parcelled.
     */
    @SerializedName("date_of_birth")
    private var dateOfBirth: String? = null

    @JvmField
    @SerializedName("nationality")
    var nationality: String? = null

    @JvmField
    @SerializedName("sex")
    var sex: String? = null

    @JvmField
    @SerializedName("registered_address")
    var registeredAddress: KycAddress? = null

    constructor()
    private constructor(`in`: Parcel) {
        name = `in`.readString()
        aliasName = `in`.readString()
        nric = `in`.readString()
        dateOfBirth = `in`.readString()
        nationality = `in`.readString()
        sex = `in`.readString()
        // The KycAddress class loader is passed so the nested parcel can be rebuilt, and a null
        // address written by writeParcelable comes back as null.
        registeredAddress =
            `in`.readParcelable(KycAddress::class.java.classLoader)
    }

    // Converts a dash-separated date into a slash-separated one
    @Throws(ParseException::class)
    private fun timeToDate(time: String): String {
        // For example, 1990-05-17 parses and comes back as 1990/05/17, and trailing text after the
        // date is ignored by parse; the parser is lenient by default, so a month of 13 rolls into
        // the next year instead of failing.
        val dateFormat = SimpleDateFormat("yyy-MM-dd")
        val date = dateFormat.parse(time)
        return SimpleDateFormat("yyy/MM/dd").format(date)
    }

    fun getDateOfBirth(): String? {
        // Null or empty values skip parsing and are returned as they are, and a value that fails
        // to parse is also returned unchanged because the ParseException is swallowed.
        if (!TextUtils.isEmpty(dateOfBirth)) {
            try {
                return timeToDate(dateOfBirth!!)
            } catch (ignore: ParseException) {
            }
        }
        return dateOfBirth
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(aliasName)
        dest.writeString(nric)
        dest.writeString(dateOfBirth)
        dest.writeString(nationality)
        dest.writeString(sex)
        dest.writeParcelable(registeredAddress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun setDateOfBirth(dateOfBirth: String?) {
        this.dateOfBirth = dateOfBirth
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CbtKycInfoResponse> = object : Parcelable.Creator<CbtKycInfoResponse> {
            override fun createFromParcel(`in`: Parcel): CbtKycInfoResponse {
                return CbtKycInfoResponse(`in`)
            }

            override fun newArray(size: Int): Array<CbtKycInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
