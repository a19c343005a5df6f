/*
 * Checks how deep links are dispatched. A VIEW intent for a wallet link resolves to
 * DeepLinkDispatchActivity. With a signed-in user, the dispatcher forwards a known link to
 * MainActivity with its query parameters as extras, and MainActivity then starts the prompt
 * activity. Without an account, a link is kept until login. After login, home is started with the
 * link replayed on top, and Router.rescuedUri is then null. A link with no route becomes an
 * implicit VIEW intent that nothing in the app resolves, and a link barred by a feature toggle
 * shows an error toast and starts nothing.
 */
package com.thoughtworks.ezlink.workflows.router;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.router.Router;
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 33, deep links: a VIEW intent for a wallet link is dispatched to MainActivity (which opens the
 * SimplyGo prompt for it); opened without an account, the link is kept and replayed after login.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * The ref query value contains an encoded space; the forwarded extra is expected as "a+b".
     */
    private static final Uri LINK = Uri.parse("https://bff.wallet.example/uma-app/ewallet/detail?ref=a%20b");
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Before
    public void seedUser() {
        TestServer.reset();
        // The user is seeded with new_device_otp false; logIn only fills username and password.
        TestServer.post("_stub/users", "{\"mobile\":\"91230033\",\"email\":\"link@example.com\",\"password\":\"Password1\",\"new_device_otp\":false}");
    }

    @Test
    public void signedIn_theLinkReachesItsScreen() {
        TestServer.signIn("91230033");
        Intent view = new Intent(Intent.ACTION_VIEW, LINK);
        // Checks that the manifest sends this link to the dispatcher before driving it.
        assertEquals(DeepLinkDispatchActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Robolectric.buildActivity(DeepLinkDispatchActivity.class, view).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LINK, main.getData());
        assertEquals("a+b", main.getStringExtra("ref"));

        Robolectric.buildActivity(MainActivity.class, main).setup();
        settle();
        // nextStarted skips any other screens MainActivity started while settling.
        assertEquals(SimplyGoPromptActivity.class.getName(), nextStarted("SimplyGoPromptActivity"));
    }

    @Test
    public void withoutAnAccount_theLinkIsReplayedAfterLogin() {
        // A route MainActivity's @DeepLinkRouterUri declares.
        Uri cardLink = Uri.parse("https://bff.cardapp.example/uma-app/reward/home");
        Robolectric.buildActivity(DeepLinkDispatchActivity.class, new Intent(Intent.ACTION_VIEW, cardLink)).setup();
        // This also drains the queue of started activities, so the reads after logIn see only what
        // login caused.
        assertNull(nextStarted("MainActivity"));

        // The account manager opens the login screen; the user logs in.
        logIn();

        // The latest started screen comes first: the link's, on top of home.
        Intent link = shadowOf(app).getNextStartedActivity();
        // After the link's intent, the next one read is home, which carries no data.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNull(home.getData());
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(cardLink, link.getData());
        // The kept link is cleared once it has been replayed, so it cannot be replayed twice.
        assertNull("kept no longer", Router.rescuedUri);

        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        assertEquals(SimplyGoPromptActivity.class.getName(), nextStarted("SimplyGoPromptActivity"));
    }

    @Test
    public void withoutAnAccount_anUnknownLinkIsLeftToTheBrowserAfterLogin() {
        Uri unknown = Uri.parse("https://bff.cardapp.example/uma-app/unknown/page");
        Robolectric.buildActivity(DeepLinkDispatchActivity.class, new Intent(Intent.ACTION_VIEW, unknown)).setup();
        logIn();

        // After login the unknown link comes back as an implicit VIEW intent, read before home.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(unknown, link.getData());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownLinkOnTheAppsHost_isLeftToTheBrowser_notDispatchedAgain() {
        TestServer.signIn("91230033");
        Uri unknown = Uri.parse("https://bff.cardapp.example/uma-app/unknown/page");
        Robolectric.buildActivity(DeepLinkDispatchActivity.class, new Intent(Intent.ACTION_VIEW, unknown)).setup();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(unknown, next.getData());
        // No activity in the app resolves the VIEW intent, so it cannot come back to the
        // dispatcher.
        assertNull(app.getPackageManager().resolveActivity(next, 0));
    }

    @Test
    public void aForbiddenLink_isDroppedWithAnError_evenWithoutAnAccount() {
        // The static field may still hold a link from an earlier test in the same process, so it
        // is cleared first.
        Router.rescuedUri = null;
        // With this toggle off, the third-party-pay link below is refused. commit writes the
        // change synchronously, before the dispatcher reads it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("feature_toggle_key_enable_ssph_collaboration", false).commit();
        Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://bff.wallet.example/uma-app/ewallet/third-party-pay?order=1"))).setup();

        assertEquals(app.getString(R.string.deep_link_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No add-account request was made, so the refusal does not send the user to log in.
        assertNull(shadowOf(android.accounts.AccountManager.get(app)).getNextAddAccountOptions());
        assertNull(Router.rescuedUri);
    }

    private void logIn() {
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_username)).setText("91230033");
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_password)).setText("Password1");
        // Login runs asynchronously; settle lets it finish and start whatever it replays.
        login.findViewById(R.id.tfa_v2_login_btn_login).performClick();
        settle();
    }

    private String nextStarted(String screen) {
        // Reads and discards started intents until one matches, so intents consumed before a match
        // are lost to later reads. Returns null when the queue runs out.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped. Matching on "." plus the simple
            // name avoids hitting a class whose name merely ends the same way.
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith("." + screen)) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

}
