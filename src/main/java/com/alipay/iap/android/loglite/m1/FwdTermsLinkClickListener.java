/*
 * Handles a link tapped in a dialog's HTML text by starting the web view screen for that URL. The
 * screen's title is a string read through the dialog's context, and the dialog itself is left
 * open.
 */
package com.alipay.iap.android.loglite.m1;

import android.app.Activity;
import android.app.Dialog;

import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

/** 7: a link in the FWD terms dialog opens that page (the dialog stays). */
public final class FwdTermsLinkClickListener implements UiUtils.HtmlLinkClickListener {
    private final int type;
    private final Object first;
    private final Object second;

    public FwdTermsLinkClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onLinkClick(String url) {
        // The first argument must be an Activity and the second a Dialog, otherwise these casts
        // throw ClassCastException.
        Activity activity = (Activity) first;
        WebViewActivity.start(activity, ((Dialog) second).getContext().getString(com.thoughtworks.ezlink.R.string.label_free_card_value_protection), url);
    }
}
