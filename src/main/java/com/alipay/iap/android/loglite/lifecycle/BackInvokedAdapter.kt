/*
 * Adapts a Kotlin lambda to the platform back callback, running it on each back invocation.
 */
package com.alipay.iap.android.loglite.lifecycle

import android.window.OnBackInvokedCallback

class BackInvokedAdapter (private val callback: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {

        callback.invoke()
    }
}
