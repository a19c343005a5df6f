/*
 * Holds one purchased line item, with an integer quantity and integer amounts, mapped from JSON by
 * Gson and passed between Android components as a Parcel. The private constructor reads fields in
 * the order that writeToParcel writes them. equals, hashCode and toString all cover the same four
 * fields.
 */
package com.thoughtworks.ezlink.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PurchaseItem private constructor(parcel: Parcel) : Parcelable {
    @SerializedName("description")
    var description: String? = null

    @SerializedName("quantity")
    var quantity = 0

    /**
     * Stored as received. This class never checks it against quantity times unitPrice.
     */
    @SerializedName("subtotal")
    var subtotal = 0

    @SerializedName("unit_price")
    var unitPrice = 0

    /**
     * The order must be description, quantity, subtotal, unitPrice to match writeToParcel. The
     * three ints are read by position, so a mismatch would silently swap values.
     */
    init {
        description = parcel.readString()
        quantity = parcel.readInt()
        subtotal = parcel.readInt()
        unitPrice = parcel.readInt()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || PurchaseItem::class.java != o.javaClass) return false
        val that = o as PurchaseItem
        if (quantity != that.quantity) return false
        if (subtotal != that.subtotal) return false
        if (unitPrice != that.unitPrice) return false
        return if (description != null) description == that.description else that.description == null
    }

    override fun hashCode(): Int {
        // Folds each field in with a factor of 31. For a null description, quantity 2, subtotal 10
        // and unitPrice 5, the steps give 2, then 72, then 2237.
        var result = if (description != null) description.hashCode() else 0
        result = 31 * result + quantity
        result = 31 * result + subtotal
        result = 31 * result + unitPrice
        return result
    }

    override fun toString(): String {
        return "PurchaseItem{" +
                "description='" + description + '\'' +
                ", quantity=" + quantity +
                ", subtotal=" + subtotal +
                ", unitPrice=" + unitPrice +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeInt(quantity)
        dest.writeInt(subtotal)
        dest.writeInt(unitPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseItem> = object : Parcelable.Creator<PurchaseItem> {
            override fun createFromParcel(source: Parcel): PurchaseItem {
                return PurchaseItem(source)
            }

            override fun newArray(size: Int): Array<PurchaseItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
