/*
 * Holds one transaction in the second response shape, with non-null display strings and a nullable
 * numeric amount, and parcels it by hand. Because rawAmount may be null, writeToParcel sends a
 * presence byte and adds the double only when the byte is 1. The Parcel constructor reads that
 * byte first to decide whether a double follows, then reads the strings and isLastItem in the same
 * order they were written.
 */
package com.thoughtworks.ezlink.models.abt

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AbtTransactionV2 constructor(
    @SerializedName("raw_amount") val rawAmount: Double?,
    @SerializedName("display_txn_amount") val displayTxnAmount: String,
    @SerializedName("txn_display_time") val txnDisplayTime: String,
    @SerializedName("txn_type") val txnType: String,
    @SerializedName("txn_category") val txnCategory: String,
    @SerializedName("category_description") val categoryDescription: String,
    @SerializedName("entry_location_name") val entryLocationName: String = "",
    @SerializedName("exit_location_name") val exitLocationName: String = "",
    var isLastItem: Boolean = false,
) : Parcelable {

    /**
     * Each string read is wrapped in a template, so a null coming from the parcel becomes the text
     * "null" and not a null value.
     */
    constructor(parcel: Parcel) : this(
        rawAmount = if (parcel.readByte() != 0.toByte()) parcel.readDouble() else null,
        displayTxnAmount = "${parcel.readString()}",
        txnDisplayTime = "${parcel.readString()}",
        txnType = "${parcel.readString()}",
        txnCategory = "${parcel.readString()}",
        categoryDescription = "${parcel.readString()}",
        entryLocationName = "${parcel.readString()}",
        exitLocationName = "${parcel.readString()}",
        isLastItem = parcel.readByte() != 0.toByte() /*boolean*/
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rawAmount?.let {
            parcel.writeByte(1)
            parcel.writeDouble(it)
        } ?: parcel.writeByte(0)
        parcel.writeString(displayTxnAmount)
        parcel.writeString(txnDisplayTime)
        parcel.writeString(txnType)
        parcel.writeString(txnCategory)
        parcel.writeString(categoryDescription)
        parcel.writeString(entryLocationName)
        parcel.writeString(exitLocationName)
        // On API 29 and above writeBoolean is used, and below that a byte of 1 or 0. The
        // constructor reads this value with readByte on every API level and treats any non-zero
        // value as true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeBoolean(isLastItem)
        } else {
            parcel.writeByte(if (isLastItem) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object is named CREATOR, Kotlin exposes it as a static CREATOR field,
     * which is the name the platform looks for.
     */
    companion object CREATOR : Parcelable.Creator<AbtTransactionV2> {
        override fun createFromParcel(parcel: Parcel): AbtTransactionV2 {
            return AbtTransactionV2(parcel)
        }

        override fun newArray(size: Int): Array<AbtTransactionV2?> {
            return arrayOfNulls(size)
        }
    }

}
