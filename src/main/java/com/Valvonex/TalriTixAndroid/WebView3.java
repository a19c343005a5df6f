package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Valvonex.TalriTixAndroid.Controller.RootController;

/*!
 *  @class   WebView3
 *
 *  @brief   Web block loading class
 */
public class WebView3 extends Activity{
	/**
	 * This is assigned in onCreate; onKeyDown depends on it being set.
	 */
	WebView webview3;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview3 = (WebView) findViewById(R.id.webview1);
		

		webview3.setWebViewClient(new HelloWebViewClient());
		webview3.requestFocusFromTouch();
		webview3.getSettings().setJavaScriptEnabled(true);
		// Text is shown at 85 percent of the default size.
		webview3.getSettings().setTextZoom(85);
		webview3.setWebChromeClient(new WebChromeClient());

		/** initial url */
		webview3.loadUrl(RootController.route("https://webportal.example/"));
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_back_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/*!
	 *  @abstract    Response to menu items being pressed
	 *  @discussion  close view controller when the corresponding button is clicked
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// This item acts as the back control, logging the click and closing the activity.
		case R.id.action_settings:
			Log.d("action_settings","action_settings");
			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "WebviewTitle", "backClick", "");
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link clears the whole cache, including disk files, and then loads in this same
			// WebView. Returning true stops the WebView from loading the URL a second time itself.
			view.clearCache(true);
			view.loadUrl(url.startsWith(RootController.baseUrl()) ? url : RootController.route(url));
			return true;
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onLoadResource(android.webkit.WebView, java.lang.String)
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			// intentionally does nothing
		}
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// refuse to load pages with certificate errors
			handler.cancel();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks this WebView's history, and only falls through once there is no earlier
		// page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview3.canGoBack()) {
			webview3.goBack();
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
}
