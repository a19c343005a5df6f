/*
 * Reacts to a Single that loads the user's e-wallet list during a CBT top-up, and drives the
 * shared presenter's view as a BaseTopupFragment. Subscribing registers the Disposable with
 * presenter.disposables and shows progress; success and failure both hide it first. On success the
 * first wallet, if there is one, becomes presenter.eWallet, and the card's available balance is
 * then shown. Errors are routed by type and by remote error code to a failure message, the PIN
 * dialogs, the presenter's own top-up handling, or ErrorUtils as the last fallback.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.alipay.iap.android.loglite.topup.ResetPinClickListener
import com.alipay.iap.android.loglite.topup3.CbtTopupMessageAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import io.reactivex.disposables.Disposable

class TopUpWithWalletObserver(private val presenter: CbtTopupPresenter) :
    BaseSingleObserver<List<EWalletEntity>>() {

    override fun onSubscribe(d: Disposable) {
        // Adding it to the presenter's composite means disposing the presenter's disposables also
        // cancels this request.
        presenter.disposables.add(d)
        (presenter.view as BaseTopupFragment).showProgress()
    }

    public override fun onSuccess(entities: List<EWalletEntity>) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // An empty list leaves any earlier presenter.eWallet in place rather than clearing it.
        if (entities.isNotEmpty()) {
            presenter.eWallet = entities[0]
        }
        // When card is null, null is passed on to showAvailableBalance.
        val availableBalance = presenter.card?.availableBalance
        presenter.view.showAvailableBalance(availableBalance)
    }

    public override fun handleError(throwable: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        if (throwable is QuerySyncStatusFailureException) {
            (presenter.view as BaseTopupFragment).showTopUpFailureMessage()
        } else {
            // Payment PIN locked
            if (RemoteErrorUtils.isRemoteErrorWithCode("E407", throwable)) {
                (presenter.view as BaseTopupFragment).showPinCodeDialog(false)
                // After showPinCodeDialog(false), a dialog that can't be cancelled offers either a
                // reset-PIN action or a plain OK.
                val fragment = presenter.view as BaseTopupFragment
                val builder = CustomDialog.Builder(fragment.requireContext())
                builder.setTitle(R.string.payment_pin_locked)
                builder.setMessage(R.string.your_payment_pin_has_been_locked)
                builder.setNegativeButton(R.string.reset_payment_pin, ResetPinClickListener(fragment))
                builder.setPositiveButton(R.string.ok, null)
                builder.cancelable = false
                builder.build().show()
            } else if (RemoteErrorUtils.isRemoteErrorWithCode("E413", throwable)) {
                (presenter.view as BaseTopupFragment).showPinCodeDialog(true)
                // For E413 the remote errorMessage is shown inside the PIN dialog; if
                // pinCodeDialog is null, nothing is shown.
                val error = (throwable as RemoteException).errorMessage
                (presenter.view as BaseTopupFragment).pinCodeDialog?.showError(error)
            } else if (throwable is RemoteException && presenter.handleTopUpError(throwable)) {
                // A true result from handleTopUpError means the presenter has dealt with the
                // error, so the generic ErrorUtils fallback is skipped.
                return
            } else {
                ErrorUtils.handleError(throwable, CbtTopupMessageAction(presenter))
            }
        }
    }
}
