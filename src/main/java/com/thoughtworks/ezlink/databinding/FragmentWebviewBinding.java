/*
 * Declares the abstract binding for a web page screen: a toolbar, a toolbar progress bar and a
 * WebView, held as final fields, with a local field count of 0.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
    public static final int ZERO;

    public final MaterialToolbar toolbar;
    public final ProgressBar toolbarProgressBar;
    public final WebView webView;

    static {
        ZERO = 0;
    }

    public FragmentWebviewBinding(Object _bindingComponent, View _root
        , MaterialToolbar toolbar
        , ProgressBar toolbarProgressBar
        , WebView webView
    ) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
        this.toolbarProgressBar = toolbarProgressBar;
        this.webView = webView;
    }
}
