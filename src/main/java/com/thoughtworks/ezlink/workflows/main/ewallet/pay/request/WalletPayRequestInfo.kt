/*
 * Parcelable set of payment request fields passed through Intent extras, where only signature may
 * be null.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay.request

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WalletPayRequestInfo (
    val refId:String,
    val appId:String,
    val signature:String?,
    val timestamp:Long,
    val nonceString:String
): Parcelable
