/*
 * Binds the three views of WebViewActivity from its layout and clears them again on unbind. The
 * constructor looks up each view by id in the given source view and fails if any is absent or of
 * the wrong type. It keeps the activity so unbind can null those fields.
 */
package com.thoughtworks.ezlink.workflows.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.castView(Utils.findRequiredView(
        source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.webView = Utils.castView(Utils.findRequiredView(
        source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'",
        WebView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(
        source, R.id.toolbarProgressBar, "field 'progressBar'"), R.id.toolbarProgressBar,
        "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    WebViewActivity target = this.target;
    // Unbinding a second time throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
