package com.thoughtworks.ezlink.workflows.main.sof

import android.os.Parcelable

/** What the SOF screens show of any source of funds (bank card, EZ-Pay registration, ...). */
interface ISofInfo : Parcelable {
    fun isCardTypeNotAllowed(): Boolean

    fun getBankMaskNumber(): String

    fun getSofType(): String

    fun getIssuerId(): String
}
