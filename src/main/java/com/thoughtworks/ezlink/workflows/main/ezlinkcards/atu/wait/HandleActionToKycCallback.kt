/*
 * Handles the outcome of the KYC status check started by the presenter's handleActionToKyc. In
 * both outcomes it first hides the progress on WaitAtuCardsActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback

class HandleActionToKycCallback(
    val presenter: WaitAtuCardListPresenter,
) : CheckKycStatusCallback {
    /**
     * The presenter's view must be a WaitAtuCardsActivity, or the cast throws. True goes straight
     * to setupKycAtu. False launches KYC, and VerifyKycCallback continues only if verification
     * succeeds.
     */
    override fun onStatus(status: Boolean) {
        (presenter.view as WaitAtuCardsActivity).run {
            UiUtils.setProgressVisible(this, false)
            if (status) {
                this.setupKycAtu()
            } else {
                val options = this.buildKycOptions()
                val activityPresenter = this.presenter as WaitAtuCardListPresenter
                val kycHelper = activityPresenter.kycHelper
                // This is set before launch so that the verification result reaches this
                // callback.
                kycHelper.callback = VerifyKycCallback(activityPresenter)
                kycHelper.launch(options)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        (presenter.view as WaitAtuCardsActivity).run {
            UiUtils.setProgressVisible(this, false)
        }
        // After the progress is hidden, the error goes to ErrorUtils with a CallbackDispatcher
        // wrapped around the presenter.
        ErrorUtils.handleErrorWithCallbacks(throwable, CallbackDispatcher(presenter, 15), true)
    }
}
