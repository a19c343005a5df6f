/*
 * Ends the direct top-up chain started by requestTopUpMix. Success resets the Stripe error message
 * state, logs a success event and opens the result page with the new balance. Errors log a failure
 * event and are matched by type in a fixed order, each handled case returning early, with
 * ErrorUtils as the fallback. Progress shows on subscribe, with the subscription added to the
 * shared disposables, and hides on either outcome.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alipay.iap.android.loglite.w5.EWalletTopUpErrorAction
import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.exception.QueryWalletFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import io.reactivex.disposables.Disposable

class TopUpBaseObserver(private val presenter: EWalletTopUpPresenter): BaseSingleObserver<EWalletEntity>() {


    override fun onSubscribe(d: Disposable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(true)
        presenter.disposables.add(d)
    }

    override fun onSuccess(eWalletEntity: EWalletEntity) {
        StripeErrorMessageHelper.reset()
        presenter.firebaseHelper.logSimpleEvent("wallet_top_up_success")
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        (presenter.view as EWalletTopUpFragment).openTopUpResult(eWalletEntity.availableBalanceInDollar)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        presenter.firebaseHelper.logSimpleEvent("wallet_top_up_fail")
        val view = presenter.view as EWalletTopUpFragment
        // A payment that needs 3-D Secure opens the verification dialog with the exception's
        // authorization URL.
        if (throwable is PaymentSecureException) {
            view.show3DSVerificationDialog(throwable.authorizationUrl)
            return
        } else if (throwable is QueryWalletFailureException) {
            // Raised by pollEWalletTopUpResult when the balance stayed the same through all
            // retries.
            Toast.makeText(
                view.requireContext(),
                R.string.query_top_up_result_failure_message,
                Toast.LENGTH_LONG
            ).show()
            return
        } else if (throwable is StripeException) {
            view.showTimeout()
            return
        } else if (RemoteErrorUtils.isRemoteErrorWithCode("E411", throwable)
        ) {
            // The cast assumes a true E411 match means the throwable is a RemoteException. The
            // server's message is shown as is.
            val remoteError = (throwable as RemoteException).errorMessage
            view.showPaymentFailed(remoteError)
            return
        }else if (RemoteErrorUtils.isRemoteErrorWithCode("E421", throwable)
        ) {
            val remoteError = (throwable as RemoteException).errorMessage
            // The E421 message is looked up as a Stripe error. When a text is found, the success
            // top-up count is reset and a dialog shows it; an empty lookup falls through to the
            // generic handler below.
            val stripeCode = StripeErrorMessageHelper.getErrorMessage(remoteError)
            if (!StringUtils.isEmpty(stripeCode)) {
                // The view's userProfileDataSource must be set, or !! throws before the dialog
                // appears.
                view.userProfileDataSource!!.resetSuccessTopUpCount(true)
                AlertDialog.Builder(view.requireContext())
                    .setTitle(R.string.payment_failed)
                    .setMessage(stripeCode)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                return
            }
        }
        // Fallback for every error not handled above, including E421 with no known Stripe message.
        ErrorUtils.handleErrorWithCallbacks(throwable, EWalletTopUpErrorAction(presenter, 0), true)

    }


}
