/*
 * Serves EditEmailDialogFragment as two callbacks. The no-argument apply prepares the email input.
 * The two-argument apply turns an error code and a resource id into text through ErrorUtils and
 * shows it in an error notification bar over the activity's content view.
 */
package com.alipay.iap.android.loglite.focus2

import android.view.ViewGroup
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditEmailDialogFragment

/**
 * apply() puts the cursor at the end and sets the hint. apply() reports an error, then closes the
 * dialog.
 */
class EmailDialogAction(val fragment: EditEmailDialogFragment) : Action0, Action2<Any?, Any?> {
    override fun apply() {
        // Does nothing if input is null. The length falls back to 0 only in that case.
        fragment.input?.setSelection(fragment.input?.length() ?: 0)
        fragment.input?.setHint("Email")
    }

    override fun apply(errorCodeRes: Any?, errorCode: Any?) {
        val errorText: String = ErrorUtils.getErrorText(fragment.requireContext(), errorCode as String?, (errorCodeRes as Int?) ?: 0)
        // With no attached activity, both the message and dismiss are skipped, and the dialog
        // stays open.
        fragment.activity?.let {
            NotificationBarsView.showMessagesWithDismiss(
                    it.window.decorView.findViewById<ViewGroup>(android.R.id.content),
                    arrayOf(errorText),
                    NotificationBarsView.errorLayoutRes,
                    NotificationBarsView.mediumOffset
            )
            fragment.dismiss()
        }
    }
}
