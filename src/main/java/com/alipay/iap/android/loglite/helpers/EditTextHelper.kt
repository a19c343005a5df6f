package com.alipay.iap.android.loglite.helpers

import android.widget.EditText

/** Reads an input field's text; an absent field reads as empty. */
object EditTextHelper {
    @JvmStatic
    fun textOf(editText: EditText?): String = editText?.text?.toString() ?: ""
}
