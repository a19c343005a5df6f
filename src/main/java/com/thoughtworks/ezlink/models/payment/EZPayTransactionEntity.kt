/*
 * Holds one transaction record as ten nullable strings, including both display and raw amount and
 * date-time fields, each mapped by Gson to a JSON key. It is Parcelable: writeToParcel writes the
 * ten strings in declaration order, the Parcel constructor reads them back in that same order, and
 * CREATOR hands that constructor to the Android framework.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EZPayTransactionEntity() : Parcelable {
    /**
     * Amounts and times stay as strings here, so nothing in this class parses, formats or checks
     * them.
     */
    @SerializedName("display_txn_amt") @JvmField var displayTxnAmt: String? = null
    @SerializedName("display_txn_datetime") @JvmField var displayTxnDatetime: String? = null
    @SerializedName("location_id") @JvmField var locationId: String? = null
    @SerializedName("location_name") @JvmField var locationName: String? = null
    @SerializedName("nric_fin") @JvmField var nricFin: String? = null
    @SerializedName("post_payment_account_no") @JvmField var postPaymentAccountNo: String? = null
    @SerializedName("txn_amount") @JvmField var txnAmount: String? = null
    @SerializedName("txn_category") @JvmField var txnCategory: String? = null
    @SerializedName("txn_date_time") @JvmField var txnDateTime: String? = null
    @SerializedName("vehicle_no") @JvmField var vehicleNo: String? = null

    /**
     * Every field is a string, so a write order that differs from the read order throws nothing
     * and just puts values in the wrong fields, for example a txnAmount landing in txnCategory.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayTxnAmt)
        dest.writeString(displayTxnDatetime)
        dest.writeString(locationId)
        dest.writeString(locationName)
        dest.writeString(nricFin)
        dest.writeString(postPaymentAccountNo)
        dest.writeString(txnAmount)
        dest.writeString(txnCategory)
        dest.writeString(txnDateTime)
        dest.writeString(vehicleNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors writeToParcel line for line; add any new field at the same position in both.
     */
    constructor(parcel: Parcel) : this() {
        displayTxnAmt = parcel.readString()
        displayTxnDatetime = parcel.readString()
        locationId = parcel.readString()
        locationName = parcel.readString()
        nricFin = parcel.readString()
        postPaymentAccountNo = parcel.readString()
        txnAmount = parcel.readString()
        txnCategory = parcel.readString()
        txnDateTime = parcel.readString()
        vehicleNo = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EZPayTransactionEntity> =
            object : Parcelable.Creator<EZPayTransactionEntity> {

                override fun createFromParcel(parcel: Parcel): EZPayTransactionEntity {
                    return EZPayTransactionEntity(parcel)
                }

                override fun newArray(size: Int): Array<EZPayTransactionEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
