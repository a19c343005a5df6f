/*
 * Ends the chain that runs after 3-D Secure. A reloaded wallet logs a success event, writes the
 * balance and opens the result page; an error logs a failure event and goes to the presenter's
 * extension. Progress shows on subscribe and hides on either outcome. Without an extension, which
 * happens when the wallet had no ID, errors get no further handling.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import io.reactivex.disposables.Disposable

class StripeSuccessObserver(private val presenter: EWalletTopUpPresenter): BaseSingleObserver<EWalletEntity>() {


    override fun onSubscribe(d: Disposable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(true)
        presenter.disposables.add(d)
    }

    override fun onSuccess(eWalletEntity: EWalletEntity) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        presenter.firebaseHelper.logSimpleEvent("wallet_top_up_success")
        val localBalance = eWalletEntity.availableBalanceInDollar
        val view = presenter.view as EWalletTopUpFragment
        view.eWalletBalanceTV!!.text = localBalance
        view.openTopUpResult(eWalletEntity.availableBalanceInDollar)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        presenter.firebaseHelper.logSimpleEvent("wallet_top_up_fail")
        presenter.extension?.handleTopUpError(throwable)
    }


}
