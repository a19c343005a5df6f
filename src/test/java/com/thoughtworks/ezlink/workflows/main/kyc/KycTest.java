/*
 * Checks identity verification through MyInfo against TestServer. A signed-in user opens
 * KycActivity and goes to MyInfo, and the web view's return with a code must end in RESULT_OK and
 * a server user record marked as verified. verifyThroughMyInfo carries out the web step without a
 * browser: it fetches the consent page itself and hands the redirect target to the web view's
 * client.
 */
package com.thoughtworks.ezlink.workflows.main.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.kyc.webview.KycWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/** Identity verification: the intro's Go to MyInfo, MyInfo's consent page returning a code, the details stored, status verified. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {
    /**
     * Drains the main looper thirty times with 50 ms sleeps, about one and a half seconds, for
     * work posted from background threads.
     */
    private static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void myInfoReturnVerifiesTheUser() throws Exception {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230003\",\"email\":\"cy@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\",\"first_name\":\"Cy\"}");
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        app.appComponent.accountUtil().saveAccount(new RemoteDataSourceModule().provideGson().fromJson(
                TestServer.post("_stub/login", "{\"mobile_or_email\":\"91230003\"}"), UserEntity.class), true);

        // Back on the intro closes the screen.
        KycActivity closed = Robolectric.buildActivity(KycActivity.class).setup().get();
        // A first activity checks that back on the intro finishes it; a second, fresh one is used
        // for the verification.
        closed.onBackPressed();
        assertTrue(closed.isFinishing());

        KycActivity activity = Robolectric.buildActivity(KycActivity.class).setup().get();
        verifyThroughMyInfo(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's user record, looked up by the saved account's client id, must now carry
        // kyc_myinfo true.
        assertTrue(TestServer.get("_stub/users/" + app.appComponent.accountUtil().getClientId()).contains("\"kyc_myinfo\":true"));
    }

    /** On the open identity check, Go to MyInfo; MyInfo's consent page (served by the stub server) sends the web view
     * back to the app with a code and the state. AddCardTapTest uses it too. */
    public static void verifyThroughMyInfo(KycActivity activity) throws Exception {
        idle();
        View goToMyInfo = activity.findViewById(R.id.ivRetrieve);
        // Requiring a nonzero size checks that the button was really laid out, not merely present
        // in the hierarchy.
        assertTrue(goToMyInfo.isShown() && goToMyInfo.getWidth() > 0 && goToMyInfo.getHeight() > 0);
        goToMyInfo.performClick();
        idle();
        WebView web = ((KycWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("KycWebViewFragment")).binding.webView;
        // The web view's last loaded URL is the consent page. It is fetched directly with
        // redirects turned off, so its Location header, the way back to the app, can be read
        // instead of followed.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        // Passing that redirect target to the web view's client must return true, meaning the
        // client takes over the navigation. The final idle lets the work it starts finish.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
        idle();
    }
}
