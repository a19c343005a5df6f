/*
 * Empty view and presenter types that pair up the mobile OTP screen.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import com.thoughtworks.ezlink.base.BasePresenter

interface MobileOtpContract {

    interface View

    interface Presenter : BasePresenter
}
