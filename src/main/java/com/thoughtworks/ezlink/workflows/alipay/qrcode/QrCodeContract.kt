/*
 * Presenter adds location and payment-code refresh callbacks to BasePresenter, and View declares
 * no methods.
 */
package com.thoughtworks.ezlink.workflows.alipay.qrcode

import com.thoughtworks.ezlink.base.BasePresenter

/** The Alipay+ payment-code screen. */
class QrCodeContract {

    interface Presenter : BasePresenter {
        fun updateLocation(longitude: String, latitude: String)

        fun onPaymentCodeRefreshed()
    }

    interface View
}
