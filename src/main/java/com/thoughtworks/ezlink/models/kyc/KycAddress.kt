/*
 * Holds a structured address from the KYC response and renders it as a single comma-separated line
 * for the storage request. Parcel reading and writing use the same field order, country first and
 * building last, and the two must stay in step. Every field is optional and mapped by Gson from
 * its own name.
 */
package com.thoughtworks.ezlink.models.kyc

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class KycAddress : Parcelable {
    @SerializedName("country")
    var country: String? = null

    @SerializedName("unit")
    var unit: String? = null

    @SerializedName("street")
    var street: String? = null

    @SerializedName("block")
    var block: String? = null

    @SerializedName("postal")
    var postal: String? = null

    @SerializedName("floor")
    var floor: String? = null

    @SerializedName("building")
    var building: String? = null

    constructor()

    private constructor(`in`: Parcel) {
        country = `in`.readString()
        unit = `in`.readString()
        street = `in`.readString()
        block = `in`.readString()
        postal = `in`.readString()
        floor = `in`.readString()
        building = `in`.readString()
    }

    /**
     * Null or empty parts are left out along with their comma, and floor and unit join as
     * floor-unit, or unit alone when floor is missing. With block 12, floor 3, unit 4, street X,
     * country Y, postal 100 and no building, the result is Block 12,3-4,X,Y,100. The line ends
     * with a comma when postal is empty, and an address with no parts gives an empty string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(block)) {
            builder.append("Block ").append(block).append(",")
        }
        if (!TextUtils.isEmpty(floor)) {
            builder.append(floor)
            if (!TextUtils.isEmpty(unit)) {
                builder.append("-").append(unit)
            }
            builder.append(",")
        } else if (!TextUtils.isEmpty(unit)) {
            builder.append(unit).append(",")
        }

        if (!TextUtils.isEmpty(street)) {
            builder.append(street).append(",")
        }

        if (!TextUtils.isEmpty(building)) {
            builder.append(building).append(",")
        }

        if (!TextUtils.isEmpty(country)) {
            builder.append(country).append(",")
        }

        if (!TextUtils.isEmpty(postal)) {
            builder.append(postal)
        }

        return builder.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(unit)
        dest.writeString(street)
        dest.writeString(block)
        dest.writeString(postal)
        dest.writeString(floor)
        dest.writeString(building)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycAddress> = object : Parcelable.Creator<KycAddress> {
            override fun createFromParcel(`in`: Parcel): KycAddress {
                return KycAddress(`in`)
            }

            override fun newArray(size: Int): Array<KycAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
