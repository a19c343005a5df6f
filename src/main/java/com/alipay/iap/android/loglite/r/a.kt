package com.alipay.iap.android.loglite.r

import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment

/** Work posted to a view's queue; [kind] picks it. 15: a new Alipay+ payment code ([value]) is shown. 24: the EZ-Pay detail's transactions are shown, pull-to-refresh is on again. */
class a(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (target as QrCodeFragment).mCompositePaymentCodeView.setPaymentCode(value as String?)
            24 -> (target as EZPayDetailFragment).swipeRefreshLayout?.isEnabled = true
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
