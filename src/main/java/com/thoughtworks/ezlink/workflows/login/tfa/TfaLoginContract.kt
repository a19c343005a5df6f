/*
 * Declares the two sides of the two-factor login screen. The presenter drives the view through
 * these callbacks to fill in the username, switch the login button on or off, show loading and
 * errors, and route to home, OTP authorization or the next step.
 */
package com.thoughtworks.ezlink.workflows.login.tfa

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity

interface TfaLoginContract {
    interface View {
        fun setUsername(username: String)
        fun showErrorMessage(code: Int, errorMessage: String)
        fun enableLoginButton()
        fun disableLoginButton()
        fun showGreeting(username: String)
        fun showLoading()
        fun hideLoading()
        fun showErrorToast(code: Int, msg: String)
        fun navigateToHome(userEntity: UserEntity)
        fun navigateToAuthorize(request: TfaAuthorizeRequest)
        fun navigateToNextStep(userEntity: UserEntity)
        fun clearErrors()
    }

    /**
     * Adds no members of its own, so callers cast to TfaLoginPresenter to reach authorize and its
     * other calls.
     */
    interface Presenter: BasePresenter {
    }
}
