package com.thoughtworks.ezlink.base.views.snack_bar_list

import android.app.Activity
import android.view.ViewGroup
import com.thoughtworks.ezlink.base.views.CustomSnackbar

/** A snackbar listing several messages, one a line. */
class CustomSnackBarList {
    companion object {
        /** Nothing is shown for null or no messages, or when the activity is finishing. */
        fun show(activity: Activity, parent: ViewGroup, messages: Array<String>?, layoutRes: Int) {
            if (messages.isNullOrEmpty() || activity.isFinishing) return
            CustomSnackbar.showMessage(parent, layoutRes, messages.joinToString("\n"))
        }
    }
}
