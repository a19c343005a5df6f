/*
 * Sends the result of the EZ-Pay registration call from PaymentOptionPresenter.createEzPay to the
 * presenter's fragment. On subscribe it shows the button loading state and adds the disposable to
 * the presenter's disposables, so that onDestroy can cancel the call. On success it logs analytics
 * events, opens EZPayAppliedActivity and calls the fragment's completion callback. On failure it
 * either shows a pre-authorisation dialog or passes the error to ErrorUtils with a retry that
 * reloads the sources of fund. Every callback casts presenter.view to PaymentOptionFragment, so
 * the presenter must be built with that fragment.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option

import android.content.Intent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.payment.EZPayRegisterResponse
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.EZPayAppliedActivity
import io.reactivex.disposables.Disposable

class GotoNextObserver(val presenter: PaymentOptionPresenter)
  : BaseSingleObserver<EZPayRegisterResponse>() {

  /**
   * Loading is turned off and both success events are logged before the next screen starts; the
   * completion callback is skipped when it is null.
   */
  override fun onSuccess(ezPayRegisterResponse: EZPayRegisterResponse) {
    val fragment = presenter.view as PaymentOptionFragment
    fragment.showButtonLoading(false)
    fragment.firebaseHelper!!.logSimpleEvent("ezpay_sof_pre_auth_success")
    fragment.firebaseHelper!!.logSimpleEvent("ezpay_apply_success")
    val intent = Intent(fragment.context, EZPayAppliedActivity::class.java)
    intent.putExtra("arg_status", 0)
    fragment.startActivity(intent)
    fragment.completeCallback?.complete()
  }

  override fun onSubscribe(d: Disposable) {
    (presenter.view as PaymentOptionFragment).showButtonLoading(true)
    presenter.disposables.add(d)
  }

  override fun handleError(e: Throwable) {
    val fragment = presenter.view as PaymentOptionFragment
    fragment.showButtonLoading(false)
    // Only an error with code E404 gets the dialog. The cast to RemoteException below assumes that
    // only a RemoteException passes this check.
    if(RemoteErrorUtils.isRemoteErrorWithCode("E404",e)){
      val fundingExceptionMessage = (e as RemoteException).errorMessage
      fragment.firebaseHelper!!.logErrorMessage("ezpay_apply_fail", fundingExceptionMessage)
      fragment.firebaseHelper!!.logErrorMessage("ezpay_sof_pre_auth_fail", fundingExceptionMessage)
      val builder = CustomDialog.Builder(fragment.requireContext(), 0)
      builder.title = fragment.getString(R.string.unsuccessful_pre_authorisation)
      builder.message = fragment.getString(R.string.unsuccessful_pre_authorisation_detail)
      builder.positiveText = fragment.getString(R.string.ok)
      builder.positiveListener = null
      builder.cancelable = false
      builder.create().show()
    } else {
      // Any other error goes to ErrorUtils. Its retry callback ignores both arguments and reloads
      // the source-of-fund list; it does not repeat the registration.
      ErrorUtils.handleErrorWithCallbacks(e, { _, _ -> presenter.loadSofEntities() }, true)
    }
  }
}
