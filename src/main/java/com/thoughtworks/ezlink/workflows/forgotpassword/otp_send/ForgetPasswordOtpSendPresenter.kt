/*
 * Holds the state of the identity-check step: the request being filled in and the subscriptions
 * started for it. start does no work. The fragment and VerifyIdentityObserver read view,
 * accountUtil, dataSource and verifyRequest directly, and unsubscribe clears the disposables that
 * the observer adds.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.VerifyIdentityRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ForgetPasswordOtpSendPresenter(val view: ForgetPasswordOtpSendContract.View,
                              val accountUtil: AccountUtil,
                              val dataSource: DataSource,
                              val schedulerProvider: BaseSchedulerProvider)
    : ForgetPasswordOtpSendContract.Presenter {
    val disposables = CompositeDisposable()
    /**
     * One mutable request kept for the presenter's whole life. Sending it does not reset it.
     */
    val verifyRequest: VerifyIdentityRequest = VerifyIdentityRequest()

    override fun unsubscribe() {
        disposables.clear()
    }

    /**
     * Enables or dims next according to verifyRequest.isValid. The view must be the fragment, or
     * the cast throws.
     */
    fun updateNextButton() {
        if (verifyRequest.isValid) {
            UiUtils.setEnabledAlpha((view as ForgetPasswordOtpSendFragment).btnNext, true)
        } else {
            UiUtils.setEnabledAlpha((view as ForgetPasswordOtpSendFragment).btnNext, false)
        }
    }

    override fun start() {
        // Nothing to load when the screen starts.
    }
}
