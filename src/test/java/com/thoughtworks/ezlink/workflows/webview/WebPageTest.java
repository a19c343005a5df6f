package com.thoughtworks.ezlink.workflows.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
