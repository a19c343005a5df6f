package com.alipay.iap.android.loglite.q

import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.data.PaymentCodeState
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCGuideView

/**
 * Runnable shared by several posted tasks; kind says which one runs.
 * 12: the Alipay+ payment code could not be refreshed, the code widget shows the failure.
 * 15: the biometric login's success screen has been shown long enough, go on to the main screen.
 * 23: the tap guide without a stored position starts its animation.
 */
class a(private val host: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            12 -> (host as QrCodeFragment).mCompositePaymentCodeView.setPaymentCodeState(PaymentCodeState.Failed)
            15 -> (host as LoginActivityV2).navigateToMain()
            23 -> (host as TopUpToNFCGuideView).run { createScene(reverseSequence[0]) }
        }
    }
}
