package com.alipay.iap.android.loglite.r

import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment

/** Work posted to a view's queue; [kind] picks it. 24: the EZ-Pay detail's transactions are shown, pull-to-refresh is on again. */
class a(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            24 -> (target as EZPayDetailFragment).swipeRefreshLayout?.isEnabled = true
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
