/*
 * Groups the view and presenter roles for the password-submit step.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit

import com.thoughtworks.ezlink.base.BasePresenter

interface ForgetPasswordSubmitContract {
    interface View
    interface Presenter : BasePresenter
}
