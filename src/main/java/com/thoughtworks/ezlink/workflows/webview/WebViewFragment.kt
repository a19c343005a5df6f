/*
 * Shows a web page in a fragment. onCreateView titles the toolbar from the arguments and enables
 * JavaScript and DOM storage. On first creation it loads the ARGS_URL address after passing it
 * through WebPages.route; after recreation it instead restores the WebView state that
 * onSaveInstanceState saved. Each link the page follows goes first to handleUrlOverride, then to
 * WebPages.loadRouted, and loads unchanged when both decline. The toolbar progress bar shows from
 * page start to page finish.
 */
package com.thoughtworks.ezlink.workflows.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.FragmentWebviewBinding

/**
 * A web page inside a screen (arguments ARGS_TITLE, ARGS_URL). Subclasses take the addresses
 * they watch for (returns from a partner's page) in [handleUrlOverride].
 */
open class WebViewFragment : Fragment() {

    lateinit var binding: FragmentWebviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
        binding.toolbar.title = arguments?.getString("ARGS_TITLE")
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView's own load. Because of the ||, a link a subclass
            // takes is never rerouted, and loadRouted returns true only after loading the routed
            // address itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrlOverride(request.url.toString()) || WebPages.loadRouted(view, request.url.toString())

            // The string form the platform calls before API 24, with the same order of checks.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                handleUrlOverride(url) || WebPages.loadRouted(view, url)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.toolbarProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.toolbarProgressBar.visibility = View.GONE
            }
        }
        if (savedInstanceState == null) {
            arguments?.getString("ARGS_URL")?.let { binding.webView.loadUrl(WebPages.route(requireContext(), it)) }
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A save can come before onCreateView has set binding, and reading the lateinit property
        // then would throw.
        if (this::binding.isInitialized) binding.webView.saveState(outState)
    }

    /** Returns true when this screen handles [urlString] itself (the page does not go there). */
    open fun handleUrlOverride(urlString: String): Boolean = false
}
