/*
 * Observes a top-up chain that ends in a wallet. Progress shows on subscribe, and a result writes
 * the new balance into the balance view and opens the result page. Errors are checked in order: a
 * QueryWalletFailureException, from a wallet poll that used up its retries, shows a long toast; a
 * StripeException shows the timeout view; anything else goes to ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.alipay.iap.android.loglite.w5.EWalletTopUpErrorAction
import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.exception.QueryWalletFailureException
import io.reactivex.disposables.Disposable
import android.widget.Toast

class StripeFailureObserver(private val presenter: EWalletTopUpPresenter) :
    BaseSingleObserver<EWalletEntity>() {

    override fun onSubscribe(d: Disposable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(true)
        presenter.disposables.add(d)
    }

    override fun onSuccess(eWalletEntity: EWalletEntity) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        val view = presenter.view as EWalletTopUpFragment
        view.eWalletBalanceTV!!.text = eWalletEntity.availableBalanceInDollar
        view.openTopUpResult(eWalletEntity.availableBalanceInDollar)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        val view = presenter.view as EWalletTopUpFragment
        if (throwable is QueryWalletFailureException) {
            Toast.makeText(
                view.requireContext(),
                R.string.query_top_up_result_failure_message,
                Toast.LENGTH_LONG
            ).show()
            return
        } else if (throwable is StripeException) {
            view.showTimeout()
            return
        }
        // Here the error action is built with 1, where TopUpBaseObserver passes 0 for the same
        // fallback.
        ErrorUtils.handleErrorWithCallbacks(throwable, EWalletTopUpErrorAction(presenter, 1), true)
    }


}
