/*
 * Hosts a web page inside the app, with a toolbar title, a progress bar, and back navigation
 * through the page history. onCreate reads the title, URL and optional status bar colour from
 * extras, then configures the WebView. It attaches a chrome client for console logging, location
 * and capture prompts, progress and file picking. It also attaches a page client that decides
 * which links leave the WebView, and a URL containing the talritix callback string ends the
 * activity with that URL as its result. Saved state restores the page history, and any granted
 * runtime permission restarts the whole process through ProcessPhoenix.
 */
package com.thoughtworks.ezlink.workflows.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.iap.android.loglite.callbacks2.i;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.utils.UiUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.web_view)
  public WebView webView;

  @BindView(R.id.toolbarProgressBar)
  ProgressBar progressBar;

  /**
   * Set each time the page opens a file chooser, and public so code outside this class can read
   * it.
   */
  public ValueCallback filePathCallback;
  /**
   * Registered as a field initializer because an activity result launcher must be registered
   * before the activity reaches STARTED.
   */
  public final ActivityResultLauncher fileChooserLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new i(this, 24));
  @Override
  public void onBackPressed() {
    // Back steps through the page history first, and the activity closes only when there is no
    // earlier page.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    // Determinate so the bar can show the 0 to 100 values passed to onProgressChanged.
    progressBar.setIndeterminate(false);
    String title = getIntent().getStringExtra("args_title");
    ActionBar actionBar = getSupportActionBar();
    // Non-null here because setSupportActionBar was called just before.
    actionBar.setTitle(title);
    String url = getIntent().getStringExtra("args_url");
    // A value of 0 means no colour was given. A real colour value of 0 is therefore ignored too.
    int statusBarColor = getIntent().getIntExtra("args_status_bar_color", 0);
    if (statusBarColor != 0) {
      UiUtils.setStatusBarColor(this, statusBarColor);
    }
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setGeolocationEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings().setDatabaseEnabled(true);
    // Media may start playing without a user tap.
    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    webView.setWebChromeClient(
        new WebChromeClient() {
          private final WebViewActivity activity = WebViewActivity.this;

          @Override
          public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            Timber.Forest.d(message, new Object[0]);
            // Returning true marks the console message as handled.
            return true;
          }

          @Override
          public void onGeolocationPermissionsShowPrompt(
              String origin, GeolocationPermissions.Callback callback) {
            String[] perms = {"android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
            Boolean fineLocationDenied =
                ContextCompat.checkSelfPermission(activity,
                    "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_DENIED;
            Boolean coarseLocationDenied =
                ContextCompat.checkSelfPermission(activity,
                    "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_DENIED;
            // The request, with code 123, fires only when both location permissions are denied. It
            // also asks for the camera.
            if (fineLocationDenied && coarseLocationDenied) {
              ActivityCompat.requestPermissions(activity, perms,
                  123);
            }
            // After the super call, the app shows its own dialog. OK and Cancel invoke the
            // callback with allow true or false and retain false, so the WebView doesn't remember
            // the answer for later prompts.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            new AlertDialog.Builder(activity)
                .setMessage(origin + " wants to use your location.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                    (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton(android.R.string.cancel,
                    (dialog, which) -> callback.invoke(origin, false, false))
                .show();
          }

          @Override
          public void onPermissionRequest(PermissionRequest permissionRequest) {
            String[] perms = {"android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
            Boolean needCamera =
                ContextCompat.checkSelfPermission(activity,
                    "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED;
            // The camera permission is requested whenever it is denied, whatever resources the
            // page asked for.
            if (needCamera) {
              ActivityCompat.requestPermissions(activity, perms,
                  123);
            }
            List<String> resources = Arrays.asList(permissionRequest.getResources());
            // Requests that include neither video nor audio capture are granted at once with no
            // dialog. For example, a request for protected media ID alone is granted silently,
            // while one that includes video capture shows the dialog.
            if (!resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                && !resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
              permissionRequest.grant(permissionRequest.getResources());
              return;
            }
            new AlertDialog.Builder(activity)
                .setMessage(permissionRequest.getOrigin() + " wants to access: "
                    + Arrays.toString(permissionRequest.getResources()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                    (dialog, which) -> permissionRequest.grant(permissionRequest.getResources()))
                .setNegativeButton(android.R.string.cancel,
                    (dialog, which) -> permissionRequest.deny())
                .show();
          }

          @Override
          public void onProgressChanged(WebView view, int newProgress) {
            // Each call shows the shared progress indicator if it is hidden. At 100, both it and
            // this bar are hidden.
            progressBar.setProgress(newProgress);
            if (!UiUtils.isProgressShowing(activity)) {
              UiUtils.setProgressVisible(activity, true);
            }
            if (newProgress == 100) {
              progressBar.setVisibility(View.GONE);
              UiUtils.setProgressVisible(activity, false);
            }
          }

          @Override
          public boolean onShowFileChooser(WebView webView, ValueCallback filePath,
                                           WebChromeClient.FileChooserParams fileChooserParams) {
            // Returns true only when the picker intent was launched, which tells the WebView the
            // callback will be answered. With a null callback, or when creating or launching the
            // intent fails, it returns false.
            if (filePath != null) {
              filePathCallback = filePath;
              try {
                final Intent intent = fileChooserParams.createIntent();
                fileChooserLauncher.launch(intent);
                return true;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            return false;
          }
        });
    webView.setWebViewClient(new WebViewClient() {
      private final WebViewActivity activity = WebViewActivity.this;

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        Timber.Forest.d("doUpdateVisitedHistory url=%s", url);
        // Every history change, including back and forward, is passed to onHistoryUpdated.
        activity.onHistoryUpdated(view, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Checked here as well because loads started by loadUrl don't go through
        // shouldOverrideUrlLoading. A .pdf page that finishes with an empty title is reloaded.
        if (url.contains("talritix://stripe")) {
          Intent intent = new Intent();
          intent.putExtra("uri", url);
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
        } else if (view.getTitle().equals("") && url.endsWith(".pdf")) {
          view.reload();
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the full URL in the uri extra with RESULT_OK and finishes. Returning true stops
        // the WebView from loading it.
        if (url.contains("talritix://stripe")) {
          Intent intent = new Intent();
          intent.putExtra("uri", url);
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
          return true;
        }
        Timber.Forest.d("shouldOverrideUrlLoading url=%s", url);
        Uri uri = Uri.parse(url);
        WebView web = activity.webView;

        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // Matches intent or https links on the four listed hosts whose path contains qrlogin or
        // sgverify. Each match returns true, so the WebView never loads it directly.
        if (("intent".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
            && ("www.singpassmobile.sg".equalsIgnoreCase(host)
            || "singpassmobile.sg".equalsIgnoreCase(host)
            || "www.app.singpass.gov.sg".equals(host)
            || "app.singpass.gov.sg".equalsIgnoreCase(host))
            && path != null && (path.contains("qrlogin") || path.contains("sgverify"))) {
          String sgverify = "https://app.singpass.gov.sg/sgverify";
          Context context = web.getContext();
          PackageManager pckManager = context.getPackageManager();
          // The intent is made browsable, with its component and selector cleared, so only
          // activities that accept browsable links can match. If none resolves, the
          // browser_fallback_url extra is loaded here instead. A parse error loads the fixed
          // sgverify page.
          if (scheme.equalsIgnoreCase("intent")) {
            try {
              Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              intent.setComponent(null);
              intent.setSelector(null);
              ResolveInfo resolveInfo =
                  pckManager.resolveActivity(intent, 0);
              if (resolveInfo != null) {
                context.startActivity(intent);
              } else {
                web.loadUrl(WebPages.route(activity, intent.getStringExtra("browser_fallback_url")));
              }
            } catch (URISyntaxException e) {
              web.loadUrl(WebPages.route(activity, sgverify));
            }
          } else {
            // The link is started only in the sg.ndi.sp package, and only if that package handles
            // it. If only a browser resolves, the loop ends without a match and the fixed page is
            // loaded in this WebView.
            Intent verifyIntent = new Intent(Intent.ACTION_VIEW, uri);
            ResolveInfo resolveInfo =
                pckManager.resolveActivity(verifyIntent, 0);
            if (resolveInfo != null) {
              List<ResolveInfo> actList = pckManager.queryIntentActivities(verifyIntent, 0);
              for (ResolveInfo ri : actList) {
                String packageName = ri.activityInfo.packageName;
                if (packageName.equalsIgnoreCase("sg.ndi.sp")) {
                  verifyIntent.setPackage("sg.ndi.sp");
                  context.startActivity(verifyIntent);
                  return true;
                }
              }
              web.loadUrl(WebPages.route(activity, sgverify));
            } else {
              web.loadUrl(WebPages.route(activity, sgverify));
            }
          }
          return true;
        }

        WebView activityWebView = activity.webView;
        // Other intent links get the same browsable clean-up. An http or https target loads its
        // fallback URL inside this WebView, and a resolvable target starts that app. Otherwise the
        // fallback URL is opened outside with ACTION_VIEW.
        if (url.startsWith("intent://")) {
          try {
            Context context = activityWebView.getContext();
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            if (intent != null) {
              PackageManager packageManager = context.getPackageManager();
              ResolveInfo info = packageManager.resolveActivity(intent,
                  PackageManager.MATCH_DEFAULT_ONLY);
              if (intent.getScheme().equals("https") || intent.getScheme().equals("http")) {
                activityWebView.loadUrl(WebPages.route(activity, intent.getStringExtra("browser_fallback_url")));
              } else if (info != null) {
                context.startActivity(intent);
              } else {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                context.startActivity(browserIntent);
              }
              return true;
            }
          } catch (Exception e) {
            // fall through to the default handling below
          }
        }
        // Remaining links are reported to onHistoryUpdated, then offered to WebPages.loadRouted.
        // Only when that returns false does the default handling let the WebView load the URL
        // itself.
        activity.onHistoryUpdated(view, url);
        if (WebPages.loadRouted(view, url)) {
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
    // On a fresh start, a PDF URL is wrapped in an embedded online viewer with the original URL
    // encoded as a parameter. For example, a.pdf becomes ...gview?embedded=true&url= followed by
    // the encoded address. onHistoryUpdated still gets the unwrapped URL. On re-creation, the
    // saved history is restored instead.
    if (savedInstanceState == null) {
      String loadUrl = url.endsWith(".pdf")
          ? "https://docs.google.com/gview?embedded=true&url=".concat(Uri.encode(url)) : url;
      webView.loadUrl(WebPages.route(this, loadUrl));
      onHistoryUpdated(webView, url);
    } else {
      webView.restoreState(savedInstanceState);
    }
  }
  /**
   * Sets no status bar colour extra, so the default colour stays.
   */
  public static void start(Activity activity, String title, String url) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra("args_title", title);
    intent.putExtra("args_url", url);
    activity.startActivity(intent);
  }
  /**
   * Called on each history change and each link that reaches the default path. It does nothing
   * here, so a subclass can override it to react to navigation.
   */
  public void onHistoryUpdated(WebView webView1, String url) {
  }
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button acts like back, so it also steps through the page history first.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  @Override
  public final void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // True if at least one result was granted, whatever the request code. An empty result array,
    // as from a cancelled request, gives false and no restart.
    boolean anyGranted = false;
    for (int grantResult : grantResults) {
      anyGranted |= grantResult == PackageManager.PERMISSION_GRANTED;
    }
    if (anyGranted) {
      // The launching intent is reused with NEW_TASK and CLEAR_TASK and handed to ProcessPhoenix.
      // ProcessPhoenix restarts the process and relaunches that intent, so the page reopens from
      // its original extras.
      Intent firstIntent = getIntent();
      firstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      Intent restartIntent = new Intent(this, ProcessPhoenix.class);
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      restartIntent.putParcelableArrayListExtra(
          "phoenix_restart_intents", new ArrayList(Arrays.asList(firstIntent)));
      restartIntent.putExtra("phoenix_main_process_pid", android.os.Process.myPid());
      startActivity(restartIntent);
    }
  }
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the back and forward list so onCreate can restore it rather than reload.
    webView.saveState(outState);
  }
}
