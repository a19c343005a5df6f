/*
 * Robolectric tests that start WebViewActivity with title and URL extras and read the outcome
 * through shadows: the action bar title, the WebView's last loaded URL, the chrome client's
 * geolocation answer, and whether a permission result starts another activity. open() builds the
 * activity with a fixed title for the tests that only care about the URL.
 */
package com.thoughtworks.ezlink.workflows.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 39, in-app web pages: a page opened with its title and URL (as WebViewActivity.start passes them)
 * shows the title and loads the page from the configured server, never from the host named in the code.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void aPageShowsItsTitle_andLoadsFromTheServerSetting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("args_title", "FAQ")
                .putExtra("args_url", "https://www.transitcard.example/faq");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("FAQ", page.getSupportActionBar().getTitle().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(TestServer.url() + "pages/www.transitcard.example/faq", shadowOf(web).getLastLoadedUrl());
    }

    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("args_title", "Page").putExtra("args_url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aPdfWithItsOwnQuery_reachesTheViewerWhole() {
        String pdf = "https://www.transitcard.example/doc?id=7&name=fares.pdf";
        WebView web = open(pdf).findViewById(R.id.web_view);
        // getQueryParameter decodes the value, so equality shows the PDF's own
        // "?id=7&name=fares.pdf" was passed encoded inside the viewer's url parameter and not
        // split into the viewer's own parameters.
        assertEquals(pdf, Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("url"));
    }

    @Test
    public void aPageAskingForLocation_getsItOnlyWhenTheUserAllows() {
        WebView web = open("https://www.transitcard.example/offices").findViewById(R.id.web_view);
        List<Boolean> answers = new ArrayList<>();
        // The prompt is called directly, as the WebView would, and the callback records each allow
        // value it receives.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(
                "https://www.transitcard.example/", (origin, allow, retain) -> answers.add(allow));
        // There is no answer yet, so the grant waits on the dialog the prompt shows.
        assertEquals(0, answers.size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work posted by the click run before the answers are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer is expected, and it is a refusal.
        assertEquals(List.of(false), answers);
    }

    @Test
    public void denyingThePermissions_doesNotRestartTheApp() {
        WebViewActivity page = open("https://www.transitcard.example/offices");
        int denied = PackageManager.PERMISSION_DENIED;
        // All three requested permissions come back denied.
        page.onRequestPermissionsResult(123, new String[] {"android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new int[] {denied, denied, denied});
        // Null means the result started no activity, so nothing relaunched the app.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
