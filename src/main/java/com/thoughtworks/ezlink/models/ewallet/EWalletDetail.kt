/*
 * Models an e-wallet's balances, identifiers and timestamps as they arrive in JSON, and moves them
 * between Android components as a Parcelable. Each balance appears twice, once as an Int and once
 * as a dollar string, and the class never derives one from the other. writeToParcel and the
 * private parcel constructor use one fixed field order. equals, hashCode and toString cover all
 * twelve fields, so a new field has to be added to all five methods.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

/**
 * Encapsulates the EWallet balance data.
 */
@Suppress("ALL")
class EWalletDetail : Parcelable {

    /**
     * Integer form of the actual balance; it is set on its own and is not checked against
     * actualBalanceInDollar.
     */
    @SerializedName("actual_balance")
    var actualBalance: Int = 0

    @SerializedName("actual_balance_in_dollar")
    var actualBalanceInDollar: String? = null

    @SerializedName("available_balance_in_dollar")
    var availableBalanceInDollar: String? = null

    @SerializedName("available_balance")
    var availableBalance: Int = 0

    @SerializedName("can")
    var can: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("dcan")
    var dcan: String? = null

    @SerializedName("earliest_query_txn_date")
    var earliestQueryTxnDate: String? = null

    @SerializedName("ewallet_id")
    var ewalletId: String? = null

    @SerializedName("last_txn_at")
    var lastTxnAt: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("status")
    var status: String? = null


    /**
     * Reads in the exact order writeToParcel writes: actual Int, actual string, available Int,
     * available string, then the remaining strings. Swapping any two reads would shift every later
     * value.
     */
    private constructor(`in`: Parcel) {
        actualBalance = `in`.readInt()
        actualBalanceInDollar = `in`.readString()
        availableBalance = `in`.readInt()
        availableBalanceInDollar = `in`.readString()
        can = `in`.readString()
        createdAt = `in`.readString()
        dcan = `in`.readString()
        earliestQueryTxnDate = `in`.readString()
        ewalletId = `in`.readString()
        lastTxnAt = `in`.readString()
        name = `in`.readString()
        status = `in`.readString()
    }

    /**
     * Two instances are equal only when they have the same runtime class and all twelve fields
     * match. String fields use Kotlin's null-aware comparison, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as EWalletDetail
        if (actualBalance != that.actualBalance) return false
        if (availableBalance != that.availableBalance) return false
        if (actualBalanceInDollar != that.actualBalanceInDollar) return false
        if (availableBalanceInDollar != that.availableBalanceInDollar) return false
        if (can != that.can) return false
        if (createdAt != that.createdAt) return false
        if (dcan != that.dcan) return false
        if (earliestQueryTxnDate != that.earliestQueryTxnDate) return false
        if (ewalletId != that.ewalletId) return false
        if (lastTxnAt != that.lastTxnAt) return false
        return if (name != that.name) false else status == that.status
    }

    /**
     * Starts from actualBalance, then for each later field multiplies the running result by 31 and
     * adds that field's hash, where null adds 0. For example, an actualBalance of 5 with a null
     * actualBalanceInDollar gives 31*5+0 = 155 after the second step. It uses the same fields as
     * equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = actualBalance
        result = 31 * result + if (actualBalanceInDollar != null) actualBalanceInDollar!!.hashCode() else 0
        result = 31 * result + if (availableBalanceInDollar != null) availableBalanceInDollar!!.hashCode() else 0
        result = 31 * result + availableBalance
        result = 31 * result + if (can != null) can!!.hashCode() else 0
        result = 31 * result + if (createdAt != null) createdAt!!.hashCode() else 0
        result = 31 * result + if (dcan != null) dcan!!.hashCode() else 0
        result = 31 * result + if (earliestQueryTxnDate != null) earliestQueryTxnDate!!.hashCode() else 0
        result = 31 * result + if (ewalletId != null) ewalletId!!.hashCode() else 0
        result = 31 * result + if (lastTxnAt != null) lastTxnAt!!.hashCode() else 0
        result = 31 * result + if (name != null) name!!.hashCode() else 0
        result = 31 * result + if (status != null) status!!.hashCode() else 0
        return result
    }

    /**
     * Builds a debug string that lists every field and quotes the string fields; a null string
     * prints as the word null.
     */
    override fun toString(): String {
        return "EWalletDetail{" +
                "actualBalance=" + actualBalance +
                ", actualBalanceInDollar='" + actualBalanceInDollar + '\''.toString() +
                ", availableBalanceInDollar='" + availableBalanceInDollar + '\''.toString() +
                ", availableBalance=" + availableBalance +
                ", can='" + can + '\''.toString() +
                ", createdAt='" + createdAt + '\''.toString() +
                ", dcan='" + dcan + '\''.toString() +
                ", earliestQueryTxnDate='" + earliestQueryTxnDate + '\''.toString() +
                ", ewalletId='" + ewalletId + '\''.toString() +
                ", lastTxnAt='" + lastTxnAt + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", status='" + status + '\''.toString() +
                '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ints go through writeInt and strings through writeString, which accepts null. These pair
     * with readInt and readString in the private constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.actualBalance)
        dest.writeString(this.actualBalanceInDollar)
        dest.writeInt(this.availableBalance)
        dest.writeString(this.availableBalanceInDollar)
        dest.writeString(this.can)
        dest.writeString(this.createdAt)
        dest.writeString(this.dcan)
        dest.writeString(this.earliestQueryTxnDate)
        dest.writeString(this.ewalletId)
        dest.writeString(this.lastTxnAt)
        dest.writeString(this.name)
        dest.writeString(this.status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletDetail> = object : Parcelable.Creator<EWalletDetail> {
            override fun createFromParcel(parcel: Parcel): EWalletDetail {
                return EWalletDetail(parcel)
            }

            override fun newArray(size: Int): Array<EWalletDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
