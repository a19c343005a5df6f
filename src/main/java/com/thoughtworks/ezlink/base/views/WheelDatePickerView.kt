package com.thoughtworks.ezlink.base.views

import android.content.Context
import android.widget.DatePicker
import android.widget.FrameLayout

/**
 * A date picker shown in a dialog: the dialog's button calls [onDialogClick], which hands the
 * picked date (month 1-12) to [onDatePickListener].
 */
class WheelDatePickerView(context: Context) : FrameLayout(context) {
    var onDatePickListener: OnDatePickListener? = null
    private val picker = DatePicker(context).also { addView(it) }

    fun onDialogClick() {
        onDatePickListener?.onDatePicked(picker.year, picker.month + 1, picker.dayOfMonth)
    }

    interface OnDatePickListener {
        fun onDatePicked(year: Int, month: Int, day: Int)
    }
}
