/*
 * Pairs an empty view type with a presenter that can resend the code.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.base.BasePresenter

interface EmailVerificationContract {
    interface View

    interface Presenter: BasePresenter {
        fun onResend()
    }
}
