/*
 * Stores the KYC level name from the KYC status call on the presenter, adding its subscription to
 * the shared disposables. A null level or a failed call leaves kycLevel unchanged.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import io.reactivex.disposables.Disposable

class KycStatusObserver(private val presenter: EWalletTopUpPresenter) : BaseSingleObserver<KycStatusResponse>() {

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(kycStatusResponse: KycStatusResponse) {
        if (kycStatusResponse.kycLevel != null) {
            presenter.kycLevel = kycStatusResponse.kycLevel?.name ?: ""
        }
    }

    override fun handleError(e: Throwable) {

    }
}
