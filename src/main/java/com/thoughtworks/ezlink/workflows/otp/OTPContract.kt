package com.thoughtworks.ezlink.workflows.otp

import com.thoughtworks.ezlink.base.BasePresenter

/** The OTP screen: the presenter sends the OTP and redraws the view; the fragment is the view. */
interface OTPContract {
    interface View

    interface Presenter : BasePresenter {
        fun clearDisposables()

        fun refreshView()
    }
}
