/*
 * Pairs a top-up denomination with its convenience fee, read from JSON by Gson and passed between
 * components as a Parcelable. The two flags isCustomAmount and isDisable have no SerializedName
 * key but do travel in the parcel. Equality and hashing look only at the fee and the denomination.
 */
package com.thoughtworks.ezlink.models.topup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class TopUpFeesResponse : Parcelable {
    @SerializedName("convenience_fee")
    @JvmField
    var convenienceFee: Double = 0.0

    @SerializedName("denomination")
    @JvmField
    var denomination: Int = 0
    /**
     * These flags are left out of equals and hashCode, so two entries that differ only in them
     * count as equal.
     */
    var isCustomAmount = false
    var isDisable = false

    constructor(convenienceFee: Double, denomination: Int) {
        this.convenienceFee = convenienceFee
        this.denomination = denomination
    }

    override fun equals(obj: Any?): Boolean {
        var result = false
        if (obj is TopUpFeesResponse) {
            val other: TopUpFeesResponse = obj
            // Kotlin == on Double values compares numerically, so a fee of 0.0 matches a fee of
            // -0.0.
            result = other.convenienceFee == convenienceFee
                    && other.denomination == denomination
        }
        return result
    }

    override fun hashCode(): Int {
        // Mapping any zero fee to 0 keeps hashCode consistent with equals, because -0.0 equals 0.0
        // here but its Double hash differs. For example, fee 0.0 and denomination 10 give 31*0+10
        // = 10.
        val feeHash = if (convenienceFee == 0.0) 0 else convenienceFee.hashCode()
        return 31 * feeHash + denomination
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(convenienceFee)
        dest.writeInt(denomination)
        // Each boolean is written as one byte, 1 or 0. The Parcel constructor reads them back in
        // the same order and treats any nonzero byte as true.
        dest.writeByte((if (isCustomAmount) 1 else 0).toByte())
        dest.writeByte((if (isDisable) 1 else 0).toByte())
    }

    constructor(parcel: Parcel) {
        convenienceFee = parcel.readDouble()
        denomination = parcel.readInt()
        isCustomAmount = parcel.readByte().toInt() != 0
        isDisable = parcel.readByte().toInt() != 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpFeesResponse> = object : Parcelable.Creator<TopUpFeesResponse> {
            override fun createFromParcel(source: Parcel): TopUpFeesResponse {
                return TopUpFeesResponse(source)
            }

            override fun newArray(size: Int): Array<TopUpFeesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
