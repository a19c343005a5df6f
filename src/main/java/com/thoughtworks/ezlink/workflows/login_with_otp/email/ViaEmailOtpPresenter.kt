/*
 * Drives email OTP sign-in for a view: start() begins a resend countdown and shows the address
 * from the shared TfaAuthorizeRequest, verifyOtp() sends the entered pin, and resendOtp() asks for
 * a new email and restarts the countdown. Network calls run on the io scheduler and report back on
 * the ui scheduler of the provider. Every request subscription goes into one CompositeDisposable,
 * and the timer has its own handle. unsubscribe() releases both, so the owning view must call it
 * when it goes away.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email

import com.thoughtworks.ezlink.base.functors.Action2
import com.alipay.iap.android.loglite.common.a
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * authorizeRequest may be null in the type, but start, verifyOtp and resendOtp all force-unwrap
 * it, so it must be supplied before any of them is called.
 */
class ViaEmailOtpPresenter(
  val view: ViaEmailOtpContract.View,
  private val dataSource: DataSource,
  private val schedulerProvider: BaseSchedulerProvider,
  private val authorizeRequest: TfaAuthorizeRequest?
) : ViaEmailOtpContract.Presenter {

  /**
   * Holds only the latest countdown, because startCountdownTimer overwrites it. Callers cancel the
   * old one first so two timers never update the view together.
   */
  private var timerSubscription: Disposable? = null
  private val disposables = CompositeDisposable()

  override fun verifyOtp(pinCode: String?) {
    // An empty pin is dropped with no call and no feedback.
    if (StringUtils.isEmpty(pinCode)) {
      return
    }
    // The pin is written into the shared request object, so a later call sends the newest pin.
    authorizeRequest!!.pinCode = pinCode
    // The ui() scheduler is only reached through the concrete SchedulerProvider, so any other
    // BaseSchedulerProvider fails this cast at runtime.
    val provider = schedulerProvider as SchedulerProvider
    dataSource.authorizeTfa(authorizeRequest).subscribeOn(Schedulers.io()).observeOn(provider.ui())
      .subscribe(object : BaseSingleObserver<UserEntity>() {
        override fun handleError(throwable: Throwable) {
          view.hideProgress()
          // Remote code E442 is handled as a wrong pin, so the view can mark the input instead of
          // showing a general error bar.
          if (RemoteErrorUtils.isRemoteErrorWithCode("E442", throwable)) {
            view.onOtpMismatch()
          } else {
            ErrorUtils.handleErrorWithCallbacks(throwable, Action2<Int, String?> { code, message ->
              view.showError(code, message)
            }, false)
          }
        }

        override fun onSubscribe(disposable: Disposable) {
          // Keeping the disposable lets unsubscribe() drop a call still in flight, so no callback
          // reaches a view that has been torn down.
          disposables.add(disposable)
          view.showProgress()
        }

        override fun onSuccess(user: UserEntity) {
          view.hideProgress()
          // Once verified, the countdown is stopped so it no longer updates the view.
          cancelCountdownTimer()
          view.onOtpVerified(user)
        }
      })
  }

  override fun unsubscribe() {
    cancelCountdownTimer()
    // clear() disposes the current calls but keeps the container usable, so the presenter can
    // start new calls after this.
    disposables.clear()
  }

  override fun start() {
    // The countdown starts at once, so the resend button is locked for the first 180 seconds.
    startCountdownTimer()
    val mobileOrEmail = authorizeRequest!!.mobileOrEmail
    view.showEmailAddress(mobileOrEmail)
  }

  override fun resendOtp() {
    val provider = schedulerProvider as SchedulerProvider
    dataSource.sendEmailOtp(EmailOtpRequest(authorizeRequest!!.mobileOrEmail ?: "")).subscribeOn(Schedulers.io()).observeOn(provider.ui())
      .subscribe(object : BaseSingleObserver<Any>() {
        override fun handleError(throwable: Throwable) {
          view.hideProgress()
          ErrorUtils.handleErrorWithCallbacks(throwable, Action2<Int, String?> { code, message ->
            view.showError(code, message)
          }, false)
        }

        override fun onSubscribe(disposable: Disposable) {
          disposables.add(disposable)
          view.showProgress()
        }

        override fun onSuccess(o: Any) {
          view.hideProgress()
          // A new email means a fresh 180 second wait, so the old timer is disposed before a new
          // one replaces its handle.
          cancelCountdownTimer()
          startCountdownTimer()
        }
      })
  }

  private fun startCountdownTimer() {
    // Each tick is turned into the seconds left before the OTP can be resent
    timerSubscription = Flowable.intervalRange(0, 181, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
      .map {
        // intervalRange emits 0 to 180 once a second, starting at once; tick 0 becomes 180 and
        // tick 180 becomes 0 after 180 seconds, which the view takes as the signal to unlock
        // resend.
        180L - it
      }
      .subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        view.updateResendCountdown(it)
      }
  }

  private fun cancelCountdownTimer() {
    // Safe to call before any timer has started, and when the timer has already run out.
    if (timerSubscription != null && !timerSubscription!!.isDisposed) {
      timerSubscription!!.dispose()
    }
  }

}
