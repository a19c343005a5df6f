/*
 * Holds one card transaction that Gson fills from the JSON keys named in the SerializedName
 * annotations, and lets it pass between Android components as a Parcelable. A Parcel carries no
 * field names, so the Parcel constructor and writeToParcel must handle the thirteen fields in the
 * same order and with the same string or double types. The framework calls CREATOR to rebuild an
 * instance from a Parcel. equals and hashCode both cover every one of the thirteen fields, so two
 * copies of one transaction count as equal.
 */
package com.thoughtworks.ezlink.models.card

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor yields every string null and every amount 0.0 until Gson or the
 * Parcel constructor sets them.
 */
class TransactionEntity() : Parcelable {

    @SerializedName("acquirer_id")
    var acquirerId: String? = null

    @SerializedName("agent_id")
    var agentId: String? = null

    /**
     * JvmField makes this a plain public field in Java, read directly instead of through a getter.
     */
    @SerializedName("autoload_amt")
    @JvmField
    var autoloadAmount: Double = 0.0

    @SerializedName("autoload_disable_sent")
    var autoloadDisableSent: String? = null

    @SerializedName("message_type")
    var messageType: String? = null

    @SerializedName("ptc")
    var pTC: String? = null

    @SerializedName("rem_value")
    var remValue: Double = 0.0

    @SerializedName("txn_amt")
    @JvmField
    var amount: Double = 0.0

    @SerializedName("txn_datetime")
    @JvmField
    var datetime: String? = null

    @SerializedName("display_txn_amt")
    @JvmField
    var displayAmount: String? = null

    @SerializedName("display_txn_datetime")
    @JvmField
    var displayDatetime: String? = null

    @SerializedName("merchant_name")
    @JvmField
    var merchantName: String? = null

    @SerializedName("txn_category")
    @JvmField
    var txnCategory: String? = null

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * shifts every later value, for example putting a string where a double was expected.
     */
    constructor(parcel: Parcel) : this() {
        acquirerId = parcel.readString()
        agentId = parcel.readString()
        autoloadAmount = parcel.readDouble()
        autoloadDisableSent = parcel.readString()
        messageType = parcel.readString()
        pTC = parcel.readString()
        remValue = parcel.readDouble()
        amount = parcel.readDouble()
        datetime = parcel.readString()
        displayAmount = parcel.readString()
        displayDatetime = parcel.readString()
        merchantName = parcel.readString()
        txnCategory = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a plain
        // TransactionEntity.
        if (other == null || TransactionEntity::class.java != other.javaClass) return false

        other as TransactionEntity

        // compareTo gives a total order, so NaN matches NaN and 0.0 differs from -0.0, which keeps
        // equals in step with the Double hashCode used below.
        if (other.autoloadAmount.compareTo(autoloadAmount) != 0) return false
        if (other.remValue.compareTo(remValue) != 0) return false
        if (other.amount.compareTo(amount) != 0) return false
        if (acquirerId != other.acquirerId) return false
        if (agentId != other.agentId) return false
        if (autoloadDisableSent != other.autoloadDisableSent) return false
        if (messageType != other.messageType) return false
        if (pTC != other.pTC) return false
        if (datetime != other.datetime) return false
        if (displayAmount != other.displayAmount) return false
        if (displayDatetime != other.displayDatetime) return false
        if (merchantName != other.merchantName) return false
        if (txnCategory != other.txnCategory) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same thirteen fields with a multiplier of 31, and a null string adds 0. With
        // every string null and every amount 0.0, each step adds 0 and the hash is 0. A field
        // added to equals must be added here too.
        var result = acquirerId?.hashCode() ?: 0
        result = 31 * result + (agentId?.hashCode() ?: 0)
        result = 31 * result + autoloadAmount.hashCode()
        result = 31 * result + (autoloadDisableSent?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (pTC?.hashCode() ?: 0)
        result = 31 * result + remValue.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (datetime?.hashCode() ?: 0)
        result = 31 * result + (displayAmount?.hashCode() ?: 0)
        result = 31 * result + (displayDatetime?.hashCode() ?: 0)
        result = 31 * result + (merchantName?.hashCode() ?: 0)
        result = 31 * result + (txnCategory?.hashCode() ?: 0)
        return result
    }

    /**
     * flags is not read, and the field order here is the contract with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(acquirerId)
        parcel.writeString(agentId)
        parcel.writeDouble(autoloadAmount)
        parcel.writeString(autoloadDisableSent)
        parcel.writeString(messageType)
        parcel.writeString(pTC)
        parcel.writeDouble(remValue)
        parcel.writeDouble(amount)
        parcel.writeString(datetime)
        parcel.writeString(displayAmount)
        parcel.writeString(displayDatetime)
        parcel.writeString(merchantName)
        parcel.writeString(txnCategory)
    }

    /**
     * Returning 0 declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionEntity> = object : Parcelable.Creator<TransactionEntity> {
            override fun createFromParcel(parcel: Parcel): TransactionEntity {
                return TransactionEntity(parcel)
            }

            // Called when the framework needs an array of this type, and it starts filled with
            // nulls.
            override fun newArray(size: Int): Array<TransactionEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
