/*
 * Describes one wallet transaction (amount, dollar text, times, status, reference and type) as
 * Gson reads it and as it is parcelled between components. The parcel constructor and
 * writeToParcel use the same field order. equals, hashCode and toString all cover the same seven
 * fields.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/**
 * No no-argument constructor is declared, so in the shown code instances come from the Parcel
 * constructor.
 */
class EWalletPayment : Parcelable{
    @SerializedName("amount")
    var amount: Int = 0

    @SerializedName("amount_in_dollar")
    @JvmField
    var amountInDollar: String? = null

    @SerializedName("display_txn_date_time")
    @JvmField
    var displayTxnDateTime: String? = null

    @SerializedName("status")
     var status: String? = null

    @SerializedName("third_party_ref")
     var thirdPartyRef: String? = null

    @SerializedName("txn_date_time")
     var txnDateTime: String? = null

    @SerializedName("txn_type")
     var txnType: String? = null

    /**
     * Reads amount, then the six strings in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) {
        amount = parcel.readInt()
        amountInDollar = parcel.readString()
        displayTxnDateTime = parcel.readString()
        status = parcel.readString()
        thirdPartyRef = parcel.readString()
        txnDateTime = parcel.readString()
        txnType = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || EWalletPayment::class.java != other.javaClass) {
            return false
        }
        val that = other as EWalletPayment
        if (amount != that.amount) {
            return false
        }
        // False only when the values differ. Two nulls match, and a null never matches a non-null,
        // so each String field gets null-safe equality.
        if (if (amountInDollar != null) amountInDollar != that.amountInDollar else that.amountInDollar != null) {
            return false
        }
        if (if (displayTxnDateTime != null) displayTxnDateTime != that.displayTxnDateTime else that.displayTxnDateTime != null) {
            return false
        }
        if (if (status != null) status != that.status else that.status != null) {
            return false
        }
        if (if (thirdPartyRef != null) thirdPartyRef != that.thirdPartyRef else that.thirdPartyRef != null) {
            return false
        }
        if (if (txnDateTime != null) txnDateTime != that.txnDateTime else that.txnDateTime != null) {
            return false
        }
        // The last field decides the result directly: equal values, or both null, give true.
        return if (txnType != null) txnType == that.txnType else that.txnType == null
    }

    override fun hashCode(): Int {
        // Starts from amount, then for each field computes 31 * result plus the field's hash,
        // using 0 for null. With amount 5 and every string null, the result is 5 * 31^6 =
        // 4437518405, which wraps as an Int to 142551109.
        var result = amount
        result = 31 * result + if (amountInDollar != null) amountInDollar!!.hashCode() else 0
        result = 31 * result + if (displayTxnDateTime != null) displayTxnDateTime!!.hashCode() else 0
        result = 31 * result + if (status != null) status!!.hashCode() else 0
        result = 31 * result + if (thirdPartyRef != null) thirdPartyRef!!.hashCode() else 0
        result = 31 * result + if (txnDateTime != null) txnDateTime!!.hashCode() else 0
        result = 31 * result + if (txnType != null) txnType!!.hashCode() else 0
        return result
    }

    /**
     * String fields are wrapped in single quotes, and a null one prints as null.
     */
    override fun toString(): String {
        return StringBuilder("EWalletPayment{").append("amount=").append(amount).append(", amountInDollar='")
            .append(amountInDollar).append('\'').append(", displayTxnDateTime='").append(displayTxnDateTime).append('\'')
            .append(", status='").append(status).append('\'').append(", thirdPartyRef='").append(thirdPartyRef).append('\'')
            .append(", txnDateTime='").append(txnDateTime).append('\'').append(", txnType='")
            .append(txnType).append('\'').append('}').toString()
    }

    /**
     * The order must match the parcel constructor, or the strings land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeString(amountInDollar)
        dest.writeString(displayTxnDateTime)
        dest.writeString(status)
        dest.writeString(thirdPartyRef)
        dest.writeString(txnDateTime)
        dest.writeString(txnType)
    }

    companion object{
        /**
         * JvmField makes CREATOR a static field, which Android needs in order to unparcel this
         * class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletPayment> = object : Parcelable.Creator<EWalletPayment> {
            override fun createFromParcel(source: Parcel): EWalletPayment {
                return EWalletPayment( source)
            }

            override fun newArray(size: Int): Array<EWalletPayment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
