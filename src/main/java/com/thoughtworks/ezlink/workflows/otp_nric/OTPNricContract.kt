/*
 * Pairs the OTP screen's view with its presenter; neither interface adds members of its own.
 */
package com.thoughtworks.ezlink.workflows.otp_nric

import com.thoughtworks.ezlink.base.BasePresenter

interface OTPNricContract {

    interface View {

    }

    interface Presenter : BasePresenter {

    }

}
