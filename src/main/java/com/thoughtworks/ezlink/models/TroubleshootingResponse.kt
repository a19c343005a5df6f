/*
 * Gson model of one troubleshooting record with an id, can, amount, balance, transaction date and
 * sync status string. The status carries a StringDef annotation, so lint checks source assignments
 * against the TroubleshootingSyncStatus constants. At run time any string still deserializes into
 * it.
 */
package com.thoughtworks.ezlink.models

import androidx.annotation.StringDef

import com.google.gson.annotations.SerializedName

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmField

class TroubleshootingResponse(
    @SerializedName("sync_status")
    @JvmField
    @TroubleshootingResponse.TSSyncStatus
    var syncStatus: String
) {
    @SerializedName("id")
    private var id: String? = null

    @SerializedName("can")
    private var can: String? = null

    @SerializedName("amount")
    @JvmField
    var amount = 0

    @JvmField
    @SerializedName("transaction_date")
    var transactionDate: String? = null

    @SerializedName("balance")
    @JvmField
    var balance = 0

    fun getCan(): String? = can

    fun setCan(can: String?) {
        this.can = can
    }

    fun getId(): String? = id

    fun setId(id: String?) {
        this.id = id
    }

    /**
     * Source retention means the allowed set is checked only at compile time, and SYNC_SUCCESS
     * carries the text "SUCCEED".
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        TroubleshootingSyncStatus.REFUNDED,
        TroubleshootingSyncStatus.SYNC_TIMEOUT,
        TroubleshootingSyncStatus.REFUND_FAILED,
        TroubleshootingSyncStatus.SYNC_SUCCESS,
        TroubleshootingSyncStatus.UNKNOWN,
    )
    annotation class TSSyncStatus
}
