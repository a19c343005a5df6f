package com.Valvonex.TalriTixAndroid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;

/**
 * WebView client of the payment page: every link stays on this program's server, and the page's
 * return address ends the top-up with the gateway's answer.
 */
public class WebViewOverrides extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("/payment/return")) {
			NFCViewController.setTransactionComplete(url.contains("status=success"));
			NFCViewController.showAlertReturn("TalriTix", url.contains("status=success")
					? "Your top-up was successful. Please update your card." : "Your top-up was not successful.");
			return true;
		}
		view.loadUrl(url.startsWith(RootController.baseUrl()) ? url : RootController.route(url));
		return true;
	}
}
