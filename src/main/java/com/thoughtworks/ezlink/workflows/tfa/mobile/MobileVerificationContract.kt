/*
 * Empty view and presenter types that pair up the PIN entry screen.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import com.thoughtworks.ezlink.base.BasePresenter

interface MobileVerificationContract {

    interface View

    interface Presenter : BasePresenter
}
