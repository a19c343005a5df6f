/*
 * Pairs an empty view marker with a presenter that adds nothing to BasePresenter.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send

import com.thoughtworks.ezlink.base.BasePresenter

interface ForgetPasswordOtpSendContract {
    interface View
    interface Presenter : BasePresenter
}
