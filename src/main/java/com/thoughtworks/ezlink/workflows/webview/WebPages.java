package com.thoughtworks.ezlink.workflows.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.thoughtworks.ezlink.R;

/**
 * Web pages are served from the server the app is set to (the talritix.server.url setting, else
 * the server_url resource): an address on another host keeps its host, path and query under
 * "pages/" there, e.g. https://www.example.com/faq?a=1 becomes {server}/pages/www.example.com/faq?a=1.
 * Other schemes (tel:, mailto:, the app's own returns) are left as they are.
 */
public final class WebPages {
    private WebPages() {
    }

    public static String serverUrl(Context context) {
        String url = System.getProperty("talritix.server.url");
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String route(Context context, String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String server = serverUrl(context);
        if (!("http".equals(scheme) || "https".equals(scheme)) || url.startsWith(server)) {
            return url;
        }
        String rest = url.substring(url.indexOf("://") + 3);
        return server + "pages/" + rest;
    }

    /** Loads a link to another host at its routed address; false when the link needs no routing. */
    public static boolean loadRouted(WebView view, String url) {
        String routed = route(view.getContext(), url);
        if (url.equals(routed)) {
            return false;
        }
        view.loadUrl(routed);
        return true;
    }
}
