/*
 * Follows an e-mail login on a new device from LoginActivityV2, through the e-mail OTP screen, to
 * MainActivity, with an account stored at the end. The login screen and the OTP screen are built
 * separately, so the test carries the started intent into the OTP screen and passes its result
 * back to the login screen by hand. waitForNextStart and idle advance the main looper and also
 * sleep in real time, so that calls to the stub server can finish between checks.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2;
import com.thoughtworks.ezlink.workflows.main.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Job 5: an e-mail login on a new device goes through the e-mail OTP screen (LoginWithOtpActivityV2) to home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginWithOtpTest {

    @Before
    public void resetServer() {
        TestServer.reset();
    }

    @Test
    public void emailLogin_onANewDevice_theEmailedOtpLogsIn_andStoresTheAccount() throws Exception {
        // Logging in with the e-mail address and not the mobile number is what leads to the e-mail
        // OTP screen.
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        Activity login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_username)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_password)).setText("Secret123");
        login.findViewById(R.id.tfa_v2_login_btn_login).performClick();

        Intent otpIntent = waitForNextStart();
        // The screen started must be the OTP screen itself, not another one on the way.
        assertEquals(LoginWithOtpActivityV2.class.getName(), otpIntent.getComponent().getClassName());
        Activity otpScreen = Robolectric.buildActivity(LoginWithOtpActivityV2.class, otpIntent).setup().get();
        assertEquals("ann@example.com", ((TextView) otpScreen.findViewById(R.id.text_email_otp)).getText().toString());
        // Above the address, the screen says a code was sent to it.
        ViewGroup form = (ViewGroup) otpScreen.findViewById(R.id.text_email_otp).getParent();
        // This relies on the label being the sibling placed just before the address in the same
        // parent.
        assertEquals(otpScreen.getString(R.string.otp_sent_to),
                ((TextView) form.getChildAt(form.indexOfChild(otpScreen.findViewById(R.id.text_email_otp)) - 1)).getText().toString());
        // The user reads the e-mail the server sent and types its code.
        String otp = new JSONObject(TestServer.get("_stub/otp?to=ann@example.com")).getString("otp");
        ((EditText) otpScreen.findViewById(R.id.email_pin)).setText(otp);
        // Runs at most 100 idle rounds, each advancing the looper by 100 ms and sleeping 20 ms,
        // until the OTP screen finishes.
        for (int i = 0; i < 100 && !otpScreen.isFinishing(); i++) idle();
        assertTrue(otpScreen.isFinishing());

        // Robolectric does not pass results between activities built separately. receiveResult
        // gives the OTP screen's result code and data to the login screen, matched to the start it
        // made for otpIntent.
        shadowOf(login).receiveResult(otpIntent, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Exactly one account of the app's type must exist, which also rules out a duplicate being
        // added.
        assertEquals(1, accounts.getAccountsByType(RuntimeEnvironment.getApplication().getString(R.string.account_type)).length);
    }

    /**
     * Each call to getNextStartedActivity removes the intent it returns. Intents without a
     * component are therefore removed and skipped, and polling goes on for up to 100 idle rounds.
     */
    private static Intent waitForNextStart() {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        throw new AssertionError("no screen was started");
    }

    /** Runs the main looper and lets calls to the server finish. */
    private static void idle() {
        // Moves the main looper's clock forward by 100 ms and runs the tasks that become due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // A real sleep gives threads outside the looper, such as calls to the server, time to
            // finish.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, so the interruption is not lost when the exception is
            // swallowed.
            Thread.currentThread().interrupt();
        }
    }
}
