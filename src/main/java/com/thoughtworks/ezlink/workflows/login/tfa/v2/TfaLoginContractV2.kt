/*
 * Defines the login screen's MVP contract. The presenter drives the view through these methods for
 * form state, loading, messages and navigation. Presenter adds nothing beyond BasePresenter.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.common.model.MaintenanceReminder

interface TfaLoginContractV2 {
    interface View {

        fun setUsername(username: String)

        /**
         * The fragment here shows only the message text and does not use errorCode.
         */
        fun showErrorMessage(errorCode: Int, message: String)

        fun showMessage(msg: String?)

        fun disableLoginButton()

        fun showInfoMessage(errorCode: Int, message: String)

        fun enableLoginButton()

        fun hideError()

        fun navigateToAuthorize(tfaAuthorizeRequest: TfaAuthorizeRequest)

        fun navigateToVerification(userEntity: UserEntity)

        /**
         * Each navigation method hands the user entity to a different route on the host activity.
         */
        fun navigateToNextStep(userEntity: UserEntity)

        fun hideLoading()

        fun showLoading()

        fun goToHomeScreen(userEntity: UserEntity)

        fun navigateToHome(userEntity: UserEntity)

        fun showMaintenanceReminders(reminders: List<MaintenanceReminder>)
    }

    interface Presenter : BasePresenter
}
