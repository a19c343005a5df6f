/*
 * Runs the OTP requests on the io scheduler and reports back to ChangeMobileOtpFragment on the ui
 * scheduler. The fragment fills request from its mobile field.
 */
package com.thoughtworks.ezlink.workflows.changemobile.otp

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.authentication.ChangeMobileRequest
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/** Sends an OTP to the new mobile in [request] and changes the account's mobile with it. */
class ChangeMobileOtpPresenter(
    val view: ChangeMobileOtpFragment,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider
) : BasePresenter {

    /**
     * clear cancels running requests but still accepts new ones, so the presenter can be used
     * again.
     */
    val disposables = CompositeDisposable()
    val request = MobileOtpRequest()

    fun validateInput() {
        view.setSendEnabled(request.isValid())
    }

    fun resend() = sendOtp()

    /**
     * Success only reveals the OTP entry; each call starts a new request.
     */
    fun sendOtp() {
        disposables.add(dataSource.sendMobileOtp(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ view.onOtpSent() }, { showError(it) }))
    }

    fun submit(otp: String) {
        // The OTP goes with whatever mobile is in request at submit time.
        disposables.add(dataSource.changeMobile(ChangeMobileRequest(request.mobile ?: "", otp))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ view.onMobileChanged(it) }, { showError(it) }))
    }

    private fun showError(e: Throwable) {
        // A RemoteException's server message wins, then the throwable's own message.
        val message = (e as? RemoteException)?.errorMessage ?: e.message ?: ""
        view.showError(1, message)
    }

    override fun unsubscribe() {
        disposables.clear()
    }
}
