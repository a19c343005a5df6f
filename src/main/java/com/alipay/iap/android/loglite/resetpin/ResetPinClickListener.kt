/*
 * Clears the error on one input of the reset PIN form when tapped, with the field chosen by the
 * action fixed at construction. Action 0 is the account field, 1 is the password field and any
 * other value is the OTP field. Every branch then hides the keyboard and has the presenter refresh
 * the next button, so the branches differ only in which layout's error is cleared.
 */
package com.alipay.iap.android.loglite.resetpin

import android.view.View

import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormPresenter

/**
 * Click listener that clears the error of an input field and refreshes the next button
 */
class ResetPinClickListener(private val fragment: ResetPinFormFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The !! throws NullPointerException if the fragment's layout field is still null.
                fragment.textInputLayoutAccount!!.setErrorEnabled(false)
                fragment.hideKeyboard()
                (fragment.presenter!! as ResetPinFormPresenter).updateNextButton()
            }
            1 -> {
                fragment.textInputLayoutPassword!!.setErrorEnabled(false)
                fragment.hideKeyboard()
                (fragment.presenter!! as ResetPinFormPresenter).updateNextButton()
            }
            else -> {
                fragment.textInputLayoutOtp!!.setErrorEnabled(false)
                fragment.hideKeyboard()
                (fragment.presenter!! as ResetPinFormPresenter).updateNextButton()
            }
        }
    }
}
