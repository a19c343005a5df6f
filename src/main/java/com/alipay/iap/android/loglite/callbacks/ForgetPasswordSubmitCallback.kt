/*
 * Serves as both a no-argument and a two-boolean callback for the forgot-password fragment. The
 * no-argument form, chosen by switch, either prepares and then validates the submit, or validates
 * only while the fragment is resumed. The two-boolean form passes its first value to
 * setErrorState.
 */
package com.alipay.iap.android.loglite.callbacks

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitPresenter

class ForgetPasswordSubmitCallback(
    val fragment: ForgetPasswordSubmitFragment,
    val switch: Int
) : Action0, Action2<Boolean, Boolean> {
    override fun apply() {
        // Switch values 0 and 2 behave alike, as do 1 and every other value.
        when (switch) {
            0 -> {
                fragment.prepareSubmit()
                (fragment.presenter!! as ForgetPasswordSubmitPresenter).validateInputs()
            }
            1 -> {
                // When the fragment is not resumed, the call does nothing.
                if (fragment.isResumed) {
                    (fragment.presenter!! as ForgetPasswordSubmitPresenter).validateInputs()
                }
            }
            2 -> {
                fragment.prepareSubmit()
                (fragment.presenter!! as ForgetPasswordSubmitPresenter).validateInputs()
            }
            else -> {
                if (fragment.isResumed) {
                    (fragment.presenter!! as ForgetPasswordSubmitPresenter).validateInputs()
                }
            }
        }
    }

    override fun apply(t1: Boolean?, t2: Boolean?) {
        // The second flag is ignored, and a null first flag throws NullPointerException.
        fragment.setErrorState(t1!!)
    }
}
