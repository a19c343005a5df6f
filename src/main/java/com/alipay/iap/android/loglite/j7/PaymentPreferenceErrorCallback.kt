package com.alipay.iap.android.loglite.j7

import android.text.TextUtils

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferencePresenter

/**
 * Mode 0 reports a PIN error inside the PIN dialog. Any other mode shows an API error toast.
 */
class PaymentPreferenceErrorCallback(val presenter: PaymentPreferencePresenter, val mode: Int) : Action2<Any?, Any?> {
    override fun apply(o1: Any?, o2: Any?) {
        when (mode) {
            0 -> {
                val pinError = o1 as Int?
                val errorDescription = o2 as String
                (presenter.view as PaymentPreferenceFragment).apply {
                    // The message is shown only if the dialog is open, and is dropped otherwise.
                    // An empty description falls back to system_error.
                    if (pinDialog?.isShowing == true) {
                        pinDialog?.showError(
                            if (TextUtils.isEmpty(errorDescription)) getString(R.string.system_error) else errorDescription
                        )
                    }
                }
            }
            else -> {
                // o1 must be a non-null Int and o2 a non-null String, or the casts throw.
                val apiErrorCode = o1 as Int
                val apiErrorMessage = o2 as String
                (presenter.view as PaymentPreferenceFragment).apply {
                    ErrorUtils.showErrorToast(requireContext(), apiErrorMessage, apiErrorCode)
                }
            }
        }
    }
}
