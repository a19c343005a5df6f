/*
 * Holds the details of a scanned QR payment: an amount, merchant fields and purchase items. It is
 * filled from JSON through Gson names or rebuilt from a Parcel. It defines value equality over all
 * nine fields, so two instances built separately from the same data are equal and hash alike. The
 * Parcel constructor and writeToParcel share a fixed field order that must stay in step.
 */
package com.thoughtworks.ezlink.models.card

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.PurchaseItem
import kotlin.jvm.JvmField

class QrDetail : Parcelable {
    /**
     * Integer amount kept separately from amountInDollar. Nothing here keeps the two consistent.
     */
    @JvmField
    @SerializedName("amount")
    var amount: Int = 0
    @JvmField
    @SerializedName("amount_in_dollar")
    var amountInDollar: String? = null
    @SerializedName("items")
    var items: List<PurchaseItem>? = null
    @JvmField
    @SerializedName("merchant_avatar")
    var merchantAvatar: String? = null
    @SerializedName("merchant_category")
    var merchantCategory: String? = null
    @SerializedName("merchant_id")
    var merchantId: String? = null
    @JvmField
    @SerializedName("merchant_name")
    var merchantName: String? = null
    @SerializedName("acquirer_id")
    var acquirerId: String? = null
    @SerializedName("merchant_category_code")
    var merchantCategoryCode: String? = null

    /**
     * No-argument constructor, so every field starts at 0 or null until it is assigned.
     */
    constructor() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field.
     */
    private constructor(parcel: Parcel) {
        amount = parcel.readInt()
        amountInDollar = parcel.readString()
        // A list written as null by writeTypedList comes back as null here, so items stays
        // nullable after a round trip.
        items = parcel.createTypedArrayList(PurchaseItem.CREATOR)
        merchantAvatar = parcel.readString()
        merchantCategory = parcel.readString()
        merchantId = parcel.readString()
        merchantName = parcel.readString()
        acquirerId = parcel.readString()
        merchantCategoryCode = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeString(amountInDollar)
        dest.writeTypedList(items)
        dest.writeString(merchantAvatar)
        dest.writeString(merchantCategory)
        dest.writeString(merchantId)
        dest.writeString(merchantName)
        dest.writeString(acquirerId)
        dest.writeString(merchantCategoryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The javaClass check makes an instance of any subclass unequal to a plain QrDetail, even with
     * identical fields.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val qrDetail = o as QrDetail
        if (amount != qrDetail.amount) {
            return false
        }
        // Each null-aware branch gives the same result as a plain equality test: null equals only
        // null.
        if (if (amountInDollar != null) amountInDollar != qrDetail.amountInDollar else qrDetail.amountInDollar != null) {
            return false
        }
        // Lists compare element by element, so equality also depends on PurchaseItem.equals and on
        // item order.
        if (if (items != null) items != qrDetail.items else qrDetail.items != null) {
            return false
        }
        if (if (merchantAvatar != null) merchantAvatar != qrDetail.merchantAvatar else qrDetail.merchantAvatar != null) {
            return false
        }
        if (if (merchantCategory != null) merchantCategory != qrDetail.merchantCategory else qrDetail.merchantCategory != null) {
            return false
        }
        if (if (merchantId != null) merchantId != qrDetail.merchantId else qrDetail.merchantId != null) {
            return false
        }
        if (if (acquirerId != null) acquirerId != qrDetail.acquirerId else qrDetail.acquirerId != null) {
            return false
        }
        if (if (merchantCategoryCode != null) merchantCategoryCode != qrDetail.merchantCategoryCode else qrDetail.merchantCategoryCode != null) {
            return false
        }
        // merchantName is compared last, but it still counts like every other field.
        return if (merchantName != null) merchantName == qrDetail.merchantName else qrDetail.merchantName == null
    }

    /**
     * Uses the same nine fields as equals, so equal objects get equal hashes. For example, amount
     * 2 gives 2, and a null amountInDollar makes it 31*2+0 = 62. Each later field again multiplies
     * by 31 and adds its hash, with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = amount
        result = 31 * result + if (amountInDollar != null) amountInDollar.hashCode() else 0
        result = 31 * result + if (items != null) items.hashCode() else 0
        result = 31 * result + if (merchantAvatar != null) merchantAvatar.hashCode() else 0
        result = 31 * result + if (merchantCategory != null) merchantCategory.hashCode() else 0
        result = 31 * result + if (merchantId != null) merchantId.hashCode() else 0
        result = 31 * result + if (merchantName != null) merchantName.hashCode() else 0
        result = 31 * result + if (acquirerId != null) acquirerId.hashCode() else 0
        result = 31 * result + if (merchantCategoryCode != null) merchantCategoryCode.hashCode() else 0
        return result
    }

    /**
     * Wraps string fields in single quotes, so a null field prints as 'null'. Items print through
     * the list's own toString.
     */
    override fun toString(): String {
        return "QrDetail{" +
                "amount=" + amount +
                ", amountInDollar='" + amountInDollar + '\'' +
                ", items=" + items +
                ", merchantAvatar='" + merchantAvatar + '\'' +
                ", merchantCategory='" + merchantCategory + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", acquirerId='" + acquirerId + '\'' +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                '}'
    }

    companion object {
        /**
         * Android uses this field to rebuild instances, and the private Parcel constructor is
         * reachable only through it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QrDetail> = object : Parcelable.Creator<QrDetail> {
            override fun createFromParcel(parcel: Parcel): QrDetail {
                return QrDetail(parcel)
            }

            override fun newArray(size: Int): Array<QrDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
