/*
 * Holds a wallet detail under the "wallet" key and an EWalletPayment under "transaction", as Gson
 * reads them from one response. equals, hashCode and toString use only these two fields. This
 * class is not Parcelable.
 */
package com.thoughtworks.ezlink.models.ewallet

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class EWalletPaymentResponse {
    @SerializedName("wallet")
    var eWalletDetail: EWalletDetail? = null

    @SerializedName("transaction")
    @JvmField
    var walletPayment: EWalletPayment? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || EWalletPaymentResponse::class.java != o.javaClass) return false
        val that = o as EWalletPaymentResponse
        // Returns false if the wallet details differ. Otherwise it compares the payments, treating
        // two nulls as equal in both checks.
        return if (if (eWalletDetail != null) eWalletDetail != that.eWalletDetail else that.eWalletDetail != null) false else if (walletPayment != null) walletPayment == that.walletPayment else that.walletPayment == null
    }

    override fun hashCode(): Int {
        // The result is 31 * detailHash + paymentHash, with each hash taken as 0 when its field is
        // null.
        var result = if (eWalletDetail != null) eWalletDetail.hashCode() else 0
        result = 31 * result + if (walletPayment != null) walletPayment.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "EWalletPaymentResponse{" +
                "eWalletDetail=" + eWalletDetail +
                ", walletPayment=" + walletPayment +
                '}'
    }

    /**
     * Returns the same value as the eWalletDetail property, under this method name for callers.
     */
    fun geteWalletDetail(): EWalletDetail? {
        return eWalletDetail
    }

    fun seteWalletDetail(eWalletDetail: EWalletDetail?) {
        this.eWalletDetail = eWalletDetail
    }

}
