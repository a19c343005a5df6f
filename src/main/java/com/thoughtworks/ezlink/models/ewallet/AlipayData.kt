/*
 * Holds a foreign amount and its currency code, read from JSON through Gson's serialized names,
 * and passes both between Android components as a Parcelable. Both values travel as strings in one
 * fixed order.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AlipayData (

        @SerializedName("foreign_amount")
        var foreignAmount: String? = "",

        @SerializedName("foreign_currency_code")
        var foreignCurrencyCode: String? = "") : Parcelable  {

    /**
     * Reads the amount first and then the currency code, the same order writeToParcel writes them;
     * either may come back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.foreignAmount)
        dest.writeString(this.foreignCurrencyCode)
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlipayData> {
        override fun createFromParcel(parcel: Parcel) : AlipayData {
            return AlipayData(parcel)
        }

        override fun newArray(size: Int) : Array<AlipayData?> {
            return arrayOfNulls(size)
        }
    }
}
