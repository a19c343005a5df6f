/*
 * Handles the authorisation code result for the QR code screen: a code signs in to IAPConnect, and
 * then the QrCodeFragment asks for location; an error goes to ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.alipay.qrcode

import com.alipay.iap.android.loglite.uiactions.QrCodeNotifier
import com.iap.ac.android.biz.IAPConnect
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.payment.AlipayOauthCodeResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.disposables.Disposable

/** The authorisation code: signs the wallet in to the SDK, then the screen asks for codes. */
class QrCodePresenterObserver(val presenter: QrCodePresenter) : BaseSingleObserver<AlipayOauthCodeResponse>() {
    /**
     * Kept in the presenter's disposables, so clearing them cancels a pending request.
     */
    override fun onSubscribe(disposable: Disposable) {
        presenter.disposables.add(disposable)
    }

    override fun onSuccess(response: AlipayOauthCodeResponse) {
        // The cast on the next line needs presenter.view to be a QrCodeFragment.
        IAPConnect.signIn(response.code)
        (presenter.view as QrCodeFragment).requestLocation()
    }

    override fun handleError(th: Throwable) {
        ErrorUtils.handleErrorWithCallbacks(th, QrCodeNotifier(presenter.view, 0), true)
    }
}
