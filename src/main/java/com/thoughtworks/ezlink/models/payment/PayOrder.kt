/*
 * Payment order body holding QR details, amount, wallet id, raw QR data and PIN, which Gson reads
 * and writes under snake_case keys; equality, hashing and the text form are written by hand over
 * all five fields.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.card.QrDetail

class PayOrder(@SerializedName("qr_info")
                    var qrDetail: QrDetail?,
                    @SerializedName(value = "amount")
                    var amount: Int,
                    @SerializedName(value = "wallet_id")
                    var walletId: String?,
                    @SerializedName("qr_data")
                    var qrData: String?,
                    @SerializedName("pin")
                    var pin: String?) {
    /**
     * Two orders are equal only when they have the same runtime class and all five fields match,
     * each nullable field compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as PayOrder

        if (amount != other.amount) return false
        if (walletId != other.walletId) return false
        if (qrData != other.qrData) return false
        if (qrDetail != other.qrDetail) return false
        if (pin != other.pin) return false

        return true
    }

    /**
     * Folds the fields together with the usual 31 multiplier, and a null field adds 0, so orders
     * that are equal under equals also give the same hash.
     */
    override fun hashCode(): Int {
        var result = amount
        result = 31 * result + (walletId?.hashCode() ?: 0)
        result = 31 * result + (qrData?.hashCode() ?: 0)
        result = 31 * result + (pin?.hashCode() ?: 0)
        result = 31 * result + (qrDetail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayOrder{" +
                "amount=" + amount +
                ", walletId='" + walletId + '\'' +
                ", qrData='" + qrData + '\'' +
                ", qrDetail=" + qrDetail +
                ", pin='" + pin + '\'' +
                '}'
    }
}
