/*
 * Carries a server flag saying whether an e-wallet banner should be shown, parsed by Gson from the
 * "display" key, and sends it through a Parcel as a single byte.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EWalletBannerDisplayResponse: Parcelable {

    @SerializedName("display")
    var shouldDisplay: Boolean? =null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is written as the byte 1 and false as 0.
        dest.writeByte(if (shouldDisplay!!) 1 else 0)
    }

    override fun describeContents() = 0

    private constructor(parcel: Parcel) {
        // Only the byte 1 reads back as true; every other byte value gives false.
        shouldDisplay = parcel.readByte().toInt() == 1
    }

    /**
     * No-argument constructor that leaves the flag null until it is set.
     */
    constructor()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletBannerDisplayResponse> = object : Parcelable.Creator<EWalletBannerDisplayResponse> {
            override fun createFromParcel(source: Parcel) = EWalletBannerDisplayResponse(source)
            override fun newArray(size: Int): Array<EWalletBannerDisplayResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
