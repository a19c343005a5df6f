package com.alipay.iap.android.loglite.callbacks2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * Callbacks shared by several screens; [kind] says which.
 * 7: the profile tab gets a result back (the e-mail check): the profile is reloaded.
 * 24: the web page's file chooser returns: the chosen files go to the page.
 * 5, 6, 8, 9, 23: a request failed: its message is shown over the screen of [target].
 */
class i(private val target: Any, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, Action1<String>, Action2<Any?, Any?> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            7 -> {
                val context = (target as Fragment).context ?: return
                (context.applicationContext as TalriTixApplication).appComponent.eventBus()
                    .subject.onNext(LocalEvent("updateProfile"))
            }
            24 -> {
                val activity = target as WebViewActivity
                @Suppress("UNCHECKED_CAST")
                (activity.filePathCallback as ValueCallback<Array<Uri>>?)?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
                activity.filePathCallback = null
            }
        }
    }

    override fun apply(message: String) {
        show(message)
    }

    override fun apply(code: Any?, message: Any?) {
        val context = context() ?: return
        show(ErrorUtils.getErrorText(context, message as String?, code as Int))
    }

    private fun context(): Context? = when (target) {
        is Fragment -> target.context
        is Activity -> target
        is Context -> target
        else -> runCatching { target.javaClass.getField("view").get(target) as? Fragment }.getOrNull()?.context
    }

    private fun show(text: String) {
        context()?.let { Toast.makeText(it, text, Toast.LENGTH_LONG).show() }
    }
}
