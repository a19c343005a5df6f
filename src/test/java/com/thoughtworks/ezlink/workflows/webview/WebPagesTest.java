package com.thoughtworks.ezlink.workflows.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.thoughtworks.ezlink.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/** Web pages the code names are loaded from the server setting; the app's own returns are kept. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageOfANamedHostComesFromTheServer() {
        String routed = WebPages.route(context, "https://www.transitcard.example/card-faqs/?lang=en");
        assertEquals(TestServer.url() + "pages/www.transitcard.example/card-faqs/?lang=en", routed);
        assertTrue(TestServer.get(routed.substring(TestServer.url().length())).contains("www.transitcard.example/card-faqs/"));
    }

    @Test
    public void appReturnsAndPhoneNumbersAreNotRouted() {
        assertEquals("talritix://stripe?result=ok", WebPages.route(context, "talritix://stripe?result=ok"));
        assertEquals("tel:60000000", WebPages.route(context, "tel:60000000"));
        String onServer = TestServer.url() + "pages/x";
        assertEquals(onServer, WebPages.route(context, onServer));
    }

    @Test
    public void myInfoConsentReturnsToTheAppWithACode() throws Exception {
        String routed = WebPages.route(context,
                "https://myinfo.singpass.example/authorise?state=S1&redirect_uri=talritix%3A%2F%2Fmyinfo%2Fcallback");
        HttpURLConnection c = (HttpURLConnection) new URL(routed).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        Uri back = Uri.parse(c.getHeaderField("Location"));
        assertEquals("talritix", back.getScheme());
        assertEquals("S1", back.getQueryParameter("state"));
        assertTrue(back.getQueryParameter("code").startsWith("MI"));
    }
}
