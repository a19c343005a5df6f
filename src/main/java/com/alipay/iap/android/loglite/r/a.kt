package com.alipay.iap.android.loglite.r

import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment

/** Work posted to a view's queue; [kind] picks it. 15: a new Alipay+ payment code ([value]) is shown. 23: a stored-value card's transactions ([value]) are shown; when the last row already fits, the app bar stops collapsing. 24: the EZ-Pay detail's transactions are shown, pull-to-refresh is on again. */
class a(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (target as QrCodeFragment).mCompositePaymentCodeView.setPaymentCode(value as String?)
            23 -> (target as CbtCardDetailFragment).run {
                if (layoutManager?.findLastCompletelyVisibleItemPosition() == (value as List<*>).size - 1) disableAppBarCollapsing()
            }
            24 -> (target as EZPayDetailFragment).swipeRefreshLayout?.isEnabled = true
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
