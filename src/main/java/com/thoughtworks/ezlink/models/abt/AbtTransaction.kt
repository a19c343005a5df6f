/*
 * Holds one transaction as Gson reads it from JSON, and lets it pass between Android components as
 * a Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR is how the platform rebuilds an instance from that stream, so these two
 * methods must change together. equals and hashCode both cover all fourteen fields, and
 * isPositiveTransaction works out a sign from the display amount text.
 */
package com.thoughtworks.ezlink.models.abt

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class AbtTransaction : Parcelable {
    @SerializedName("amount")
    var amount: String? = null
    @SerializedName("display_txn_amt")
    @JvmField
    var displayTxnAmt: String? = null
    @SerializedName("display_txn_date_time")
    @JvmField
    var displayTxnDateTime: String? = null
    @SerializedName("merchant_name")
    @JvmField
    var merchantName: String? = null
    @SerializedName("status")
    @JvmField
    var status: String? = null
    @SerializedName("third_party_ref")
    var thirdPartyRef: String? = null
    @SerializedName("today")
    var isToday: Boolean = false
    @SerializedName("txn_date_time")
    var txnDateTime: String? = null
    @SerializedName("txn_type")
    var txnType: String? = null

    @SerializedName("mcc_description")
    @JvmField
    var mccDescription: String? = null

    @SerializedName("entry_location_name")
    @JvmField
    var entryLocationName: String? = null
    @SerializedName("entry_location_date_time")
    @JvmField
    var entryLocationDatetime: String? = null
    @SerializedName("exit_location_name")
    @JvmField
    var exitLocationName: String? = null
    @SerializedName("exit_location_date_time")
    @JvmField
    var exitLocationDatetime:String?=null

    /**
     * Leaves every field at its default, null or false, so Gson can build an instance here and
     * then fill in the fields it finds in the JSON.
     */
    constructor() {}

    /**
     * A field read out of order would shift every later value. isToday comes from a single byte,
     * where any non-zero value counts as true.
     */
    constructor(`in`: Parcel) {
        amount = `in`.readString()
        displayTxnAmt = `in`.readString()
        displayTxnDateTime = `in`.readString()
        merchantName = `in`.readString()
        status = `in`.readString()
        thirdPartyRef = `in`.readString()
        isToday = `in`.readByte().toInt() != 0
        txnDateTime = `in`.readString()
        txnType = `in`.readString()
        mccDescription = `in`.readString()
        entryLocationName = `in`.readString()
        entryLocationDatetime = `in`.readString()
        exitLocationName = `in`.readString()
        exitLocationDatetime = `in`.readString()
    }

    /**
     * Equal only when o is exactly this class, not a subclass, and all fourteen fields match; a
     * null field matches only a null on the other side.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || AbtTransaction::class.java != o.javaClass) return false

        // The !! below cannot throw, because a null o has already returned false.
        val that = o as AbtTransaction?

        if (isToday != that!!.isToday) return false
        if (if (amount != null) amount != that.amount else that.amount != null) return false
        if (if (displayTxnAmt != null) displayTxnAmt != that.displayTxnAmt else that.displayTxnAmt != null)
            return false
        if (if (displayTxnDateTime != null)
                    displayTxnDateTime != that.displayTxnDateTime
                else
                    that.displayTxnDateTime != null
        )
            return false
        if (if (merchantName != null) merchantName != that.merchantName else that.merchantName != null)
            return false
        if (if (status != null) status != that.status else that.status != null) return false
        if (if (thirdPartyRef != null) thirdPartyRef != that.thirdPartyRef else that.thirdPartyRef != null)
            return false
        if (if (txnDateTime != null) txnDateTime != that.txnDateTime else that.txnDateTime != null)
            return false
        if (if (mccDescription != null) mccDescription != that.mccDescription else that.mccDescription != null)
            return false
        // Kotlin's == on nullable strings already treats two nulls as equal, so these four checks
        // need no separate null branch.
        if (entryLocationName != that.entryLocationName) return false
        if (entryLocationDatetime != that.entryLocationDatetime) return false
        if (exitLocationName != that.exitLocationName) return false
        if (exitLocationDatetime != that.exitLocationDatetime ) return false
        return if (txnType != null) txnType == that.txnType else that.txnType == null
    }

    /**
     * Folds in the same fourteen fields as equals with the multiplier 31, where null adds 0 and
     * isToday adds 1 or 0, so equal objects get equal hashes. The order differs from equals, which
     * does not affect that rule.
     */
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (displayTxnAmt?.hashCode() ?: 0)
        result = 31 * result + (displayTxnDateTime?.hashCode() ?: 0)
        result = 31 * result + (merchantName?.hashCode() ?: 0)
        result = 31 * result + (mccDescription?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (thirdPartyRef?.hashCode() ?: 0)
        result = 31 * result + if (isToday) 1 else 0
        result = 31 * result + (txnDateTime?.hashCode() ?: 0)
        result = 31 * result + (txnType?.hashCode() ?: 0)
        result = 31 * result + (entryLocationName?.hashCode() ?: 0)
        result = 31 * result + (entryLocationDatetime?.hashCode() ?: 0)
        result = 31 * result + (exitLocationName?.hashCode() ?: 0)
        result = 31 * result + (exitLocationDatetime?.hashCode() ?: 0)
        return result
    }

    /**
     * True only when displayTxnAmt, trimmed of every character at or below the space character at
     * both ends, starts with "+". A null or empty amount gives false. For example, "  +5.00 "
     * trims to "+5.00" and gives true, while "-5.00" and "5.00" give false.
     */
    fun isPositiveTransaction(): Boolean {
        if (!TextUtils.isEmpty(displayTxnAmt)) {
            val amount = displayTxnAmt!!
            var firstIndex = 0
            var lastIndex = amount.length - 1
            var hasStripped = false
            // trims whitespace from both ends before checking the sign
            while (firstIndex <= lastIndex) {
                // The loop first moves firstIndex past leading blanks. At the first non-blank it
                // sets hasStripped, and from then on it walks lastIndex back over trailing blanks.
                val index = if (!hasStripped) firstIndex else lastIndex
                val match = amount[index] <= ' '
                if (hasStripped) {
                    if (!match) {
                        break
                    }
                    lastIndex--
                } else if (!match) {
                    hasStripped = true
                } else {
                    firstIndex++
                }
            }
            // For an all-blank amount such as "   ", firstIndex ends at 3, past lastIndex 2, so
            // trimmed is empty and the result is false.
            val trimmed = amount.subSequence(firstIndex, lastIndex + 1).toString()
            return trimmed.startsWith("+")
        }
        return false
    }

    /**
     * Null strings are written as they are, and isToday is written as one byte of 1 or 0, matching
     * how the Parcel constructor reads it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount)
        dest.writeString(displayTxnAmt)
        dest.writeString(displayTxnDateTime)
        dest.writeString(merchantName)
        dest.writeString(status)
        dest.writeString(thirdPartyRef)
        dest.writeByte((if (isToday) 1 else 0).toByte())
        dest.writeString(txnDateTime)
        dest.writeString(txnType)
        dest.writeString(mccDescription)
        dest.writeString(entryLocationName)
        dest.writeString(entryLocationDatetime)
        dest.writeString(exitLocationName)
        dest.writeString(exitLocationDatetime)
    }

    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbtTransaction> = object : Parcelable.Creator<AbtTransaction> {
            override fun createFromParcel(`in`: Parcel): AbtTransaction {
                return AbtTransaction(`in`)
            }

            override fun newArray(size: Int): Array<AbtTransaction?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Known values for status; nothing in this class assigns them or checks against them.
         */
        const val STATUS_SUCCESS = "SUCCESS"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_POSTING = "POSTING"
    }
}
