/*
 * Holds one eWallet transaction as Gson maps it from JSON and lets it be passed between Android
 * components as a Parcelable. The helper methods turn the optional Alipay or Mastercard data into
 * display text of the form "CODE amount", or "" when a part is missing. The predicates compare
 * single fields with fixed strings. The parcel constructor reads the values in the order the
 * properties are declared, with one byte standing for isToday.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * The last three properties have no SerializedName, so Gson matches them by their own field names.
 */
data class EWalletTransaction(@SerializedName("amount") var amount: String,
                              @SerializedName("display_txn_amt") var displayTxnAmt: String,
                              @SerializedName("display_txn_date_time") var displayTxnDateTime: String,
                              @SerializedName("merchant_name") var merchantName: String,
                              @SerializedName("status") var status: String,
                              @SerializedName("third_party_ref") var thirdPartyRef: String? = "",
                              @SerializedName("today") var isToday: Boolean = false,
                              @SerializedName("txn_date_time") var txnDateTime: String,
                              @SerializedName("txn_type") var txnType: String? = "",
                              @SerializedName("mcc_description") var mccDescription: String? = "",
                              @SerializedName("stan") var stan: String? = "",
                              @SerializedName("host_tid") var hostTid: String? = "",
                              @SerializedName("retrieval_ref") var transactionRef: String? = "",
                              @SerializedName("acquirer_id") var acquirerId: String? = "",
                              @SerializedName("alipay_data") var alipayData: AlipayData?,
                              @SerializedName("master_card_data") var mastercardData: MasterCardData?,
                              @SerializedName("debit_credit") var transactionType: String? = "",
                              var displayDate: String = "",
                              var displayTime: String = "",
                              var tempTxnDateTime: String? = ""
                              ) : Parcelable {

    // Android finds the creator through the static CREATOR field, which this companion object
    // provides.
    companion object CREATOR : Parcelable.Creator<EWalletTransaction> {
        /**
         * isNetsTransaction compares acquirerId against this value.
         */
        private const val ACQUIRER_ID_NET = "NET"
        override fun createFromParcel(parcel: Parcel): EWalletTransaction {
            return EWalletTransaction(parcel)
        }

        override fun newArray(size: Int): Array<EWalletTransaction?> {
            // The array starts with only nulls, which the framework fills afterwards.
            return arrayOfNulls(size)
        }
    }

    // Non-null fields take the string form of what was read, so a missing value becomes "null"
    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString().toString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(AlipayData::class.java.classLoader),
            parcel.readParcelable(MasterCardData::class.java.classLoader),
            parcel.readString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString()) {
    }


    // With foreignCurrencyCode "USD" and foreignAmount "12.50", the result is "USD 12.50". If
    // either value is null or empty, or there is no alipayData, the result is "".
    fun getAlipayForeignAmount(): String {
        return alipayData?.run {
            if (!TextUtils.isEmpty(foreignAmount) && !TextUtils.isEmpty(foreignCurrencyCode)) {
                "$foreignCurrencyCode $foreignAmount"
            } else ""
        } ?: ""
    }

    // Builds the same "CODE amount" text as the Alipay method, from the base-currency fields of
    // mastercardData.
    fun getMasterCardBaseAmount(): String {
        return mastercardData?.run {
            if (!TextUtils.isEmpty(pbaBaseCurrencyAmount) && !TextUtils.isEmpty(pbaBaseCurrencyCode)) {
                "$pbaBaseCurrencyCode $pbaBaseCurrencyAmount"
            } else ""
        } ?: ""
    }

    // Uses the foreign currency code and amount, and falls back to "" in the same cases as the
    // other helpers.
    fun getMasterCardForeignAmount(): String {
        return mastercardData?.run {
            if (!TextUtils.isEmpty(pbaForeignAmount) && !TextUtils.isEmpty(pbaForeignCurrencyCode)) {
                "$pbaForeignCurrencyCode $pbaForeignAmount"
            } else ""
        } ?: ""
    }

    // The fee is shown with the base currency code, not the foreign one. With code "SGD" and fee
    // "0.35", the result is "SGD 0.35".
    fun getMasterCardProcessingFee(): String {
        return mastercardData?.run {
            if (!TextUtils.isEmpty(pbaForeignCurrencyProcessingFee) && !TextUtils.isEmpty(pbaBaseCurrencyCode)) {
                "$pbaBaseCurrencyCode $pbaForeignCurrencyProcessingFee"
            } else ""
        } ?: ""
    }

    fun isCreditTransaction(): Boolean {
        // The match is exact and case-sensitive, so a null or "credit" transactionType gives
        // false.
        return transactionType == "CREDIT"
    }

    fun isNetsTransaction(): Boolean {
        // The constant is on the left, and a null acquirerId simply gives false.
        return ACQUIRER_ID_NET == acquirerId
    }

    fun isPendingTransaction(): Boolean {
        // Only the exact status "PENDING" counts.
        return status == "PENDING"
    }
    fun isRefund(): Boolean {
        // A null or empty txnType counts as not a refund.
        return txnType == "PREPAID_REFUND"
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

}
