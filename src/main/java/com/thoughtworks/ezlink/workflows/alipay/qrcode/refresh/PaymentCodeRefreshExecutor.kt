package com.thoughtworks.ezlink.workflows.alipay.qrcode.refresh

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.iap.ac.android.biz.IAPConnect
import com.iap.ac.android.biz.common.callback.IPaymentCodeListener

/**
 * Asks the Alipay+ SDK for a fresh payment code at once and then every interval, on its own thread,
 * until the screen stops it (isRunning false, handler and thread dropped). Codes go to [listener].
 */
class PaymentCodeRefreshExecutor(private val listener: IPaymentCodeListener) {
    @Volatile
    var isRunning = false
    var handler: Handler? = null
    var handlerThread: HandlerThread? = null
    private var region = ""
    private var intervalMillis = 0L

    val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isRunning) return
            IAPConnect.getPaymentCode(region, listener)
            handler?.postDelayed(this, intervalMillis)
        }
    }

    fun startRefresh(region: String, intervalMillis: Long) {
        this.region = region
        this.intervalMillis = intervalMillis
        if (isRunning) return
        Log.d("CodeRefreshExecutor", "PaymentCodeRefreshExecutor start to refresh code")
        isRunning = true
        val thread = HandlerThread("PaymentCodeRefresh").also { it.start() }
        handlerThread = thread
        handler = Handler(thread.looper).also { it.post(refreshRunnable) }
    }
}
