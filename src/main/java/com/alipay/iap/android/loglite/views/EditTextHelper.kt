package com.alipay.iap.android.loglite.views

import android.widget.EditText

/** Reads what a field holds. */
object EditTextHelper {
    /** The field's text ("" without a field). */
    @JvmStatic
    fun textOf(editText: EditText?): String = editText?.text?.toString() ?: ""
}
