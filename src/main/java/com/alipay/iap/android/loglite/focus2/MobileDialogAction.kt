/*
 * Gives EditMobileDialogFragment its input setup and error callbacks. The no-argument apply moves
 * the cursor to the end and clears the hint. The two-argument apply shows the ErrorUtils text in
 * an error notification bar and then dismisses the dialog.
 */
package com.alipay.iap.android.loglite.focus2

import android.view.ViewGroup
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditMobileDialogFragment

class MobileDialogAction(val fragment: EditMobileDialogFragment) : Action0, Action2<Any?, Any?> {
    override fun apply() {
        fragment.input?.let {
            fragment.input?.setSelection(it.length())
        }
        // An empty hint means no placeholder text is shown in the mobile input.
        fragment.input?.setHint("")
    }

    override fun apply(errorCodeRes: Any?, errorCode: Any?) {
        val errorText: String = ErrorUtils.getErrorText(fragment.requireContext(), errorCode as String?, (errorCodeRes as Int?) ?: 0)
        // Without an attached activity, neither the message nor dismiss happens.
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
