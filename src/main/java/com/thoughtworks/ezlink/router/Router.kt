package com.thoughtworks.ezlink.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder

abstract class Router {
    companion object {
        internal var baseUri: Uri? by ::rescuedUri
        internal var schemeUri: Uri? by ::pendingUri
        @JvmField var pendingUri: Uri? = null
        @JvmField var rescuedUri: Uri? = null

        fun routeKeyOf(uri: Uri): String = buildRouteKey(uri)

        fun buildRouteKey(uri: Uri): String {
            val scheme = uri.scheme?.let { "$it://" } ?: ""
            val path = uri.authority?.let { it + uri.path } ?: uri.path
            return scheme + path
        }

        internal fun buildIntent(context: Context, uri: Uri): Intent {
            // The safe-cast form yields null for a key with no registered route instead of
            // throwing; such a link gets a VIEW intent, as openUri gives it.
            val clazz = DeepLinkRouterManager.routes[buildRouteKey(uri)] as? Class<*>
            val intent = if (clazz != null) Intent(context, clazz) else Intent(Intent.ACTION_VIEW)
            val queryParamNames = uri.queryParameterNames
            if (queryParamNames.isNotEmpty()) {
                for (key in queryParamNames) {
                    // Query values come back decoded from the Uri and are URL-encoded again here,
                    // so receivers must decode extras themselves.
                    intent.putExtra(key, URLEncoder.encode(uri.getQueryParameter(key), "UTF-8"))
                }
            }
            intent.data = uri
            return intent
        }

        /**
         * @param action [Intent#ACTION_DIAL] for phone or [Intent#ACTION_VIEW] for web page or other http link
         * @param uri Uri
         */
        fun openUri(context: Context, uri: Uri, action: String? = null) {
            // An explicit action wins; "tel" falls back to the dialer, which shows the number
            // without calling it.
            val act = action ?: when (uri.scheme) {
                "tel" -> Intent.ACTION_DIAL
                else -> Intent.ACTION_VIEW
            }
            val intent = Intent()
            intent.action = act
            intent.data = uri
            context.startActivity(intent)
        }
    }
}
