/*
 * Error callback for the payment preference screen, with code and message passed as untyped
 * values. Mode 0 shows the message in the PIN dialog, but only while that dialog is showing. Any
 * other mode shows an error toast built from the code and message. Both modes require
 * presenter.view to be a PaymentPreferenceFragment.
 */
package com.alipay.iap.android.loglite.j7

import android.text.TextUtils

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferencePresenter

class PaymentPreferenceErrorCallback(val presenter: PaymentPreferencePresenter, val mode: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        when (mode) {
            0 -> {
                val pinError = code as Int?
                val errorDescription = message as String
                (presenter.view as PaymentPreferenceFragment).apply {
                    // If the dialog is null or not showing, this mode displays nothing.
                    if (pinDialog?.isShowing == true) {
                        // Example: an empty message "" shows the system_error string; any
                        // non-empty text is shown unchanged.
                        pinDialog?.showError(
                            if (TextUtils.isEmpty(errorDescription)) getString(R.string.system_error) else errorDescription
                        )
                    }
                }
            }
            else -> {
                // code must be a non-null Int and message a non-null String, or the casts throw.
                val apiErrorCode = code as Int
                // For this mode, message must be a non-null String, or the cast throws.
                val apiErrorMessage = message as String
                (presenter.view as PaymentPreferenceFragment).apply {
                    // requireContext throws if the fragment is no longer attached.
                    ErrorUtils.showErrorToast(requireContext(), apiErrorMessage, apiErrorCode)
                }
            }
        }
    }
}
