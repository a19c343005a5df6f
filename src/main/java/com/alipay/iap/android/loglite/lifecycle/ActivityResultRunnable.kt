/*
 * Packages one of four deferred calls as a Runnable, chosen by mode. Modes 0 and 1 deliver a
 * result for requestCode to an ActivityResultRegistry, mode 2 passes requestCode and payload on
 * through a DeviceProfileWriter, and any other mode passes them to a
 * ProfileInstaller.DiagnosticsCallback. The target and payload are untyped and are only cast
 * inside run, so the mode must match their real types or run throws ClassCastException.
 */
package com.alipay.iap.android.loglite.lifecycle

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.profileinstaller.DeviceProfileWriter
import androidx.profileinstaller.ProfileInstaller

class ActivityResultRunnable (
    private val requestCode: Int,
    private val mode: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                val registry = this.target as ActivityResultRegistry
                val requestCode = this.requestCode
                // The payload must be a SynchronousResult, and only its value is dispatched as the
                // result.
                val payload = this.payload as ActivityResultContract.SynchronousResult<*>
                registry.dispatchResult(requestCode, payload.value)
            }
            1 -> {
                val registry = this.target as ActivityResultRegistry
                val requestCode = this.requestCode
                val payload = this.payload as IntentSender.SendIntentException
                val intent = Intent(
                    "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                    "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        payload
                )
                // Result code 0 marks the request as canceled; the exception reaches the registry
                // only inside the intent extra.
                registry.dispatchResult(requestCode, 0, intent)
            }
            2 -> {
                val writer = this.target as DeviceProfileWriter
                val resultCode = this.requestCode
                val data = this.payload
                writer.b.b(resultCode, data)
            }
            else -> {
                val callback = this.target as ProfileInstaller.DiagnosticsCallback
                val resultCode = this.requestCode
                val data = this.payload
                callback.b(resultCode, data)
            }
        }
    }
}
