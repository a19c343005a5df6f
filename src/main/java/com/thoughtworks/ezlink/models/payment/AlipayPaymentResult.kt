/*
 * Carries six string fields of a payment result, each mapped by Gson to its JSON key, and moves
 * them between Android components as a Parcelable. The only constructor reads the fields from a
 * Parcel in the same order that writeToParcel writes them, and CREATOR hands that constructor to
 * the Android framework.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AlipayPaymentResult(parcel: Parcel) : Parcelable {
    @SerializedName("status") @JvmField var status: String?
    @SerializedName("foreignAmount") @JvmField var foreignAmount: String?
    @SerializedName("localAmount") @JvmField var localAmount: String?
    @SerializedName("foreignCurrencyCode") @JvmField var foreignCurrencyCode: String?
    @SerializedName("merchantName") @JvmField var merchantName: String?
    @SerializedName("transactionDateTime") @JvmField var transactionDateTime: String?

    init {
        // Each readString must sit in the same position as its writeString below; swapping two
        // lines would silently swap field values rather than fail.
        status = parcel.readString()
        foreignAmount = parcel.readString()
        localAmount = parcel.readString()
        foreignCurrencyCode = parcel.readString()
        merchantName = parcel.readString()
        transactionDateTime = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Any field may be null; writeString stores the null and readString returns it.
        dest.run {
            writeString(status)
            writeString(foreignAmount)
            writeString(localAmount)
            writeString(foreignCurrencyCode)
            writeString(merchantName)
            writeString(transactionDateTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlipayPaymentResult> =
            object : Parcelable.Creator<AlipayPaymentResult> {

                override fun createFromParcel(parcel: Parcel): AlipayPaymentResult {
                    return AlipayPaymentResult(parcel)
                }

                override fun newArray(size: Int): Array<AlipayPaymentResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
