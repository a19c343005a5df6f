/*
 * Reports a verification failure on the TFA mobile verification fragment: it hides the soft
 * keyboard from the pin field, then shows the code and message as a form error. The kind given at
 * construction picks a branch, but both branches run the same steps.
 */
package com.alipay.iap.android.loglite.mobileverification

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileVerificationFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileVerificationPresenter

class MobilePinResultAction(val presenter: MobileVerificationPresenter, val kind: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        when (kind) {
            0 -> {
                // code must be an Int and message a String. Any other type throws.
                val error = code as Int
                val msg = message as String
                // The presenter's view must be a MobileVerificationFragment, or the cast throws.
                val fragment = presenter.view as MobileVerificationFragment
                UiUtils.hideSoftInput(fragment.requireContext(), fragment.mobilePin)
                fragment.showFormError(error, msg)
            }
            else -> {
                // Same casts as the first branch: a non-Int code or a non-String message throws.
                val error = code as Int
                val msg = message as String
                val fragment = presenter.view as MobileVerificationFragment
                UiUtils.hideSoftInput(fragment.requireContext(), fragment.mobilePin)
                fragment.showFormError(error, msg)
            }

        }
    }
}
