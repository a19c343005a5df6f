/*
 * Handles the outcome of a PIN resend request. It shows the progress indicator on subscribe and
 * hides it on both success and failure. On success it restarts the countdown from 180. Errors go
 * to ErrorUtils with MobilePinResultAction built from the presenter and 0.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import com.alipay.iap.android.loglite.mobileverification.MobilePinResultAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

class ResendMobileOtpObserver(val presenter: MobileVerificationPresenter) :
    BaseSingleObserver<Any>() {
  override fun onSubscribe(d: Disposable) {
    // Registering the subscription lets presenter.unsubscribe cancel a resend that is still in
    // flight.
    presenter.disposables.add(d)
    UiUtils.setProgressVisible((presenter.view as MobileVerificationFragment).requireActivity(), true)
  }

  public override fun handleError(e: Throwable) {
    UiUtils.setProgressVisible((presenter.view as MobileVerificationFragment).requireActivity(), false)
    ErrorUtils.handleErrorWithCallbacks(
        e,
        MobilePinResultAction(presenter, 0),
        false
    )
  }

  override fun onSuccess(t: Any) {
    UiUtils.setProgressVisible((presenter.view as MobileVerificationFragment).requireActivity(), false)
    // The old timer is cancelled first, otherwise two timers would keep writing to the resend
    // control.
    presenter.cancelCountdownTimer()
    presenter.startCountdownTimer()
  }
}
