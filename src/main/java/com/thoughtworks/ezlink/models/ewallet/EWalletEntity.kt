/*
 * Holds one wallet's balances, card numbers, status and expiry as Gson fills them from JSON keys,
 * and carries that wallet between Android components as a Parcelable. Parcel reading and writing
 * go field by field in one fixed order, so the parcel constructor and writeToParcel must always
 * change together. equals and hashCode cover the same eleven fields, which keeps them consistent.
 * isActive derives a flag from the status text.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor leaves both balances at 0 and every string null until Gson
 * or the parcel constructor sets them.
 */
class EWalletEntity() : Parcelable{
    @SerializedName("actual_balance")
    @JvmField
    var actualBalance:Int = 0
    @SerializedName("available_balance")
    @JvmField
    var availableBalance:Int = 0
    @SerializedName("dcan")
    @JvmField
    var dcan:String?=null
    @SerializedName("can")
    @JvmField
    var can:String?=null
    @SerializedName("ewallet_id")
    @JvmField
    var ewalletId:String?=null
    @SerializedName("actual_balance_in_dollar")
    @JvmField
    var actualBalanceInDollar:String?=null
    @SerializedName("available_balance_in_dollar")
    @JvmField
    var availableBalanceInDollar:String?=null
    @SerializedName("status")
    @JvmField
    var status:String?=null
    @SerializedName("name")
    @JvmField
    var name:String?=null
    @SerializedName("expiry_date")
    @JvmField
    var expiryDate:String?=null
    @SerializedName("pba_status")
    @JvmField
    var pbaStatus:String?=null


    /**
     * Reads both ints, then the nine strings in the order writeToParcel wrote them, not the
     * declaration order; reading one out of turn would put, say, the name into status.
     */
    constructor(parcel: Parcel) : this() {
        actualBalance = parcel.readInt()
        availableBalance = parcel.readInt()
        dcan = parcel.readString()
        ewalletId = parcel.readString()
        name = parcel.readString()
        status = parcel.readString()
        actualBalanceInDollar = parcel.readString()
        expiryDate = parcel.readString()
        can = parcel.readString()
        pbaStatus = parcel.readString()
        availableBalanceInDollar = parcel.readString()
    }

    companion object {
        private const val ACTIVE = "ACTIVE"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's parcel machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletEntity> = object : Parcelable.Creator<EWalletEntity> {
            override fun createFromParcel(source: Parcel): EWalletEntity {
                return EWalletEntity(source)
            }

            // Slots start null and are filled with createFromParcel results as an array is
            // unparcelled.
            override fun newArray(size: Int): Array<EWalletEntity?> {
                return arrayOfNulls(size)
            }
        }
        const val TAG = "EWalletEntity"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Matching the exact class means an instance of any subclass is never equal to this one.
        return if (other == null || EWalletEntity::class.java != other.javaClass)
            false
        else {
            val that = other as EWalletEntity
            // Kotlin == on the String fields is null-safe, so two wallets with null in the same
            // fields still compare equal.
            this.actualBalance == that.actualBalance
                &&
                this.availableBalance == that.availableBalance
                &&
                this.dcan == that.dcan
                && this.ewalletId == that.ewalletId
                &&
                this.can == that.can
                &&
                this.name == that.name
                && this.status == that.status
                &&
                this.actualBalanceInDollar == that.actualBalanceInDollar
                &&
                this.expiryDate == that.expiryDate
                && this.pbaStatus == that.pbaStatus
                && this.availableBalanceInDollar == that.availableBalanceInDollar
        }
    }

    override fun hashCode(): Int {
        // List.hashCode folds each element as 31 * hash + elementHash, counting null as 0, so
        // equal field values always give equal hashes.
        return (object : ArrayList<Any?>() {
            init {
                add(actualBalance)
                add(availableBalance)
                add(dcan)
                add(ewalletId)
                add(can)
                add(name)
                add(status)
                add(actualBalanceInDollar)
                add(expiryDate)
                add(pbaStatus)
                add(availableBalanceInDollar)
            }
        }).hashCode()
    }

    /**
     * Case-insensitive, so "active" and "Active" count; a null status gives false.
     */
    val isActive: Boolean
        get() = ACTIVE.equals(status, ignoreCase = true)

    /**
     * Must mirror the parcel constructor's order exactly; writeString also records null, so null
     * fields come back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(actualBalance)
        dest.writeInt(availableBalance)
        dest.writeString(dcan)
        dest.writeString(ewalletId)
        dest.writeString(name)
        dest.writeString(status)
        dest.writeString(actualBalanceInDollar)
        dest.writeString(expiryDate)
        dest.writeString(can)
        dest.writeString(pbaStatus)
        dest.writeString(availableBalanceInDollar)
    }

    }
