/*
 * Describes a card authorisation: its date plus the foreign and base amounts, currency codes and
 * processing fee, each kept as a string. Gson fills the properties by their snake_case keys. The
 * Parcelable methods write and read all six values in declaration order. The empty-string defaults
 * apply only when the constructor is called from Kotlin.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MasterCardData(
    @SerializedName("auth_date")
    var authDate: String,
    @SerializedName("foreign_amount")
    val pbaForeignAmount: String = "",
    @SerializedName("foreign_currency_code")
    val pbaForeignCurrencyCode: String = "",
    @SerializedName("base_currency_code")
    val pbaBaseCurrencyCode: String = "",
    @SerializedName("base_currency_amount")
    val pbaBaseCurrencyAmount: String = "",
    @SerializedName("processing_fee")
    val pbaForeignCurrencyProcessingFee: String = ""
) : Parcelable {
    /**
     * Passes the six reads as constructor arguments in the order writeToParcel writes them, with
     * authDate first and the processing fee last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authDate)
        dest.writeString(pbaForeignAmount)
        dest.writeString(pbaForeignCurrencyCode)
        dest.writeString(pbaBaseCurrencyCode)
        dest.writeString(pbaBaseCurrencyAmount)
        dest.writeString(pbaForeignCurrencyProcessingFee)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static field that Android requires on a Parcelable
     * class.
     */
    companion object CREATOR : Parcelable.Creator<MasterCardData> {
        override fun createFromParcel(parcel: Parcel): MasterCardData {
            return MasterCardData(parcel)
        }

        override fun newArray(size: Int): Array<MasterCardData?> {
            return arrayOfNulls(size)
        }
    }
}
