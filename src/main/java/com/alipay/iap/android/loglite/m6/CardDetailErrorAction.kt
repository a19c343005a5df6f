/*
 * Shows a failed card detail request on the AbtCardDetailFragment that is the presenter's view. By
 * mode and error code, it chooses between a refresh error, the fragment's own error display and a
 * generic notification bar. Modes 3 and 6 need a non-null Int code and a String message. Any other
 * mode, such as the 0 that RefundStatusAction passes, accepts a null code and then shows nothing.
 */
package com.alipay.iap.android.loglite.m6

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter

class CardDetailErrorAction(
    @JvmField val presenter: AbtCardDetailPresenter,
    // selects how the error code and message are shown
    @JvmField val mode: Int
) : Action2<Any?, Any?> {

    override fun apply(errorCode: Any?, errorMessage: Any?) {
        when (mode) {
            3 -> {
                val errorCode = errorCode as Int
                val errorMessage = errorMessage as String

                // Example: code 4 shows the refresh error, while code 2 goes to showError with the
                // given message.
                if (errorCode == 1 || errorCode == 4) {
                    (presenter.view as AbtCardDetailFragment).showRefreshError()
                } else {
                    (presenter.view as AbtCardDetailFragment).showError(errorCode, errorMessage)
                }
            }

            6 -> {
                val errorCode = errorCode as Int
                val errorMessage = errorMessage as String

                // In mode 6 only code 1 keeps the server message; every other code is replaced by
                // the fixed try-again-later text.
                if (errorCode == 1) {
                    (presenter.view as AbtCardDetailFragment).showError(errorCode, errorMessage)
                } else {
                    val fragment: Fragment = presenter.view as AbtCardDetailFragment
                    val group = fragment.requireActivity().window.decorView
                        .findViewById<ViewGroup>(android.R.id.content)
                    // The bar is placed in the activity's android.R.id.content root rather than in
                    // the fragment's own layout.
                    NotificationBarsView.showMessages(
                        group!!,
                        arrayOf(
                        fragment.getString(R.string.we_are_unable_to_process_your_request_now_please_try_again_later)
                    ),
                        NotificationBarsView.errorLayoutRes,
                        8
                    )
                }
            }

            else -> {
                val errorCode = errorCode as Int?
                val errorMessage = errorMessage as String

                if (errorCode != null) {
                    (presenter.view as AbtCardDetailFragment).showError(errorCode, errorMessage)
                }
            }
        }
    }
}
