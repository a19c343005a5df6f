package com.thoughtworks.ezlink.workflows.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.IntroTutorialActivity;
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Job 4 with the login-v2 toggle off: the authenticator opens the legacy LoginActivity, whose
 * password login sends a user without two-factor authentication to its set-up (TFAActivity), and a
 * new device through the first-version OTP login (LoginWithOtpActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    @Before
    public void resetServer() {
        TestServer.reset();
    }

    @After
    public void realClock() {
        RxJavaPlugins.reset();
    }


    @Test
    public void legacyLogin_userWithoutTwoFactor_opensTheTwoFactorSetUp() throws Exception {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\",\"new_device_otp\":false,\"tfa\":false}");
        Activity login = logIn("91234567");
        Intent tfa = shadowOf(login).getNextStartedActivity();
        assertEquals(TFAActivity.class.getName(), tfa.getComponent().getClassName());
        assertFalse(tfa.getBooleanExtra("arg_is_right_after_input_personal_info", true));
    }

    /** Back on the legacy login's first screen leaves the login instead of emptying it. */
    @Test
    public void legacyLogin_back_leavesTheLogin() throws Exception {
        Activity login = loginScreen();
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    /** Job 5 in its first version: on a new device the OTP sent to the login mobile or e-mail logs in. */
    @Test
    public void legacyOtpLogin_byMobileAndByEmail_theSentOtpOpensHome() throws Exception {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        TestServer.post("_stub/users", "{\"mobile\":\"98765432\",\"email\":\"bob@example.com\",\"password\":\"Secret123\"}");
        for (String loginId : new String[]{"91234567", "bob@example.com"}) {
            Activity login = logIn(loginId);
            Intent otpIntent = shadowOf(login).getNextStartedActivity();
            assertEquals(LoginWithOtpActivity.class.getName(), otpIntent.getComponent().getClassName());
            TestScheduler clock = new TestScheduler();
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            Activity otpScreen = Robolectric.buildActivity(LoginWithOtpActivity.class, otpIntent).setup().get();
            pass(clock, 0);
            // Above the address or number, the screen says a code was sent to it.
            boolean email = loginId.contains("@");
            TextView to = otpScreen.findViewById(email ? R.id.text_email_otp : R.id.mobile_number);
            TextView prompt = (TextView) ((ViewGroup) to.getParent()).getChildAt(((ViewGroup) to.getParent()).indexOfChild(to) - 1);
            assertEquals(otpScreen.getString(email ? R.string.otp_sent_to : R.string.otp_sent_by_sms_to), prompt.getText().toString());
            // Each word reads on the screen's blue, the code typed in and the resend text too (dimmed while it counts down).
            SquareInputFrame pin = otpScreen.findViewById(email ? R.id.email_pin : R.id.mobile_pin);
            for (TextView text : new TextView[]{prompt, to, pin.getEditText(), otpScreen.findViewById(email ? R.id.text_click_to_resend : R.id.resend_pin)})
                assertTrue(text.getText().toString(), readable(text));
            // The SMS code's resend counts down each second from 180, can then be tapped, and counts again after a resend.
            TextView resend = otpScreen.findViewById(R.id.resend_pin);
            for (int round = 0; !email && round < 2; round++) {
                assertEquals("Resend in 180 s", resend.getText().toString());
                pass(clock, 1);
                assertEquals("Resend in 179 s", resend.getText().toString());
                assertFalse(resend.isClickable());
                pass(clock, 179);
                assertEquals("Resend the code", resend.getText().toString());
                assertTrue(resend.isClickable());
                resend.performClick();
                TestServer.settle();
                pass(clock, 0);
            }
            String otp = new JSONObject(TestServer.get("_stub/otp?to=" + loginId)).getString("otp");
            pin.getEditText().setText(otp);
            TestServer.settle();
            assertTrue(otpScreen.isFinishing());
            shadowOf(login).receiveResult(otpIntent, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 7's e-mail flow, from the legacy login's menu: a taken e-mail is refused, a free one signs up and logs in. */
    @Test
    public void emailRegistration_takenEmailRefused_thenANewUserSignsUpAndOpensHome() throws Exception {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        Activity login = loginScreen();
        shadowOf(login).clickMenuItem(R.id.menu_register);
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(com.thoughtworks.ezlink.workflows.register.RegisterActivity.class.getName(), registerIntent.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(com.thoughtworks.ezlink.workflows.register.RegisterActivity.class, registerIntent).setup().get();
        ((EditText) register.findViewById(R.id.ed_name)).setText("Bob Lim");
        ((EditText) register.findViewById(R.id.ed_address)).setText("1 Main Street");
        register.findViewById(R.id.ed_birthday).performClick();
        TestServer.settle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        register.findViewById(R.id.btn_next).performClick();
        TestServer.settle();

        ((EditText) register.findViewById(R.id.edit_email)).setText("ann@example.com");
        ((EditText) register.findViewById(R.id.edit_mobile)).setText("98765432");
        ((CheckBox) register.findViewById(R.id.login_id_page_checkbox)).setChecked(true);
        register.findViewById(R.id.btn_next).performClick();
        TestServer.settle();
        assertNull(register.findViewById(R.id.edit_new_password));
        ((EditText) register.findViewById(R.id.edit_email)).setText("bob@example.com");
        register.findViewById(R.id.btn_next).performClick();
        TestServer.settle();

        ((EditText) register.findViewById(R.id.edit_new_password)).setText("Secret123");
        ((EditText) register.findViewById(R.id.edit_repeat_new_password)).setText("Secret123");
        register.findViewById(R.id.btn_next).performClick();
        TestServer.settle();
        register.findViewById(R.id.btn_done).performClick();
        TestServer.settle();
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(registerIntent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bob Lim", new JSONObject(TestServer.post("_stub/login", "{\"mobile_or_email\":\"bob@example.com\"}")).getString("first_name"));
    }

    /** Lets seconds pass on the countdowns' clock, one at a time, showing what each posted as the main thread would. */
    private static void pass(TestScheduler clock, long seconds) {
        do {
            clock.advanceTimeBy(Math.min(seconds, 1), TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        } while (--seconds > 0);
    }

    /** Whether the text reads (3:1 or more) as drawn, at its view's alpha, over its own and the first coloured background behind it. */
    private static boolean readable(TextView text) {
        View under = (View) text.getParent();
        while (!(under.getBackground() instanceof ColorDrawable) || Color.alpha(((ColorDrawable) under.getBackground()).getColor()) == 0) under = (View) under.getParent();
        int below = ((ColorDrawable) under.getBackground()).getColor();
        int own = text.getBackground() instanceof ColorDrawable ? ColorUtils.compositeColors(((ColorDrawable) text.getBackground()).getColor(), below) : below;
        return ColorUtils.calculateContrast(ColorUtils.blendARGB(below, ColorUtils.compositeColors(text.getCurrentTextColor(), own), text.getAlpha()),
                ColorUtils.blendARGB(below, own, text.getAlpha())) >= 3;
    }

    /** The legacy login screen, as the authenticator opens it with the login-v2 toggle off. */
    private static Activity loginScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("feature_toggle_login_v2", false).commit();
        Activity intro = Robolectric.buildActivity(IntroTutorialActivity.class,
                new Intent().putExtra("should_go_login", true)).setup().get();
        TestServer.addAccountAsTheSystem(intro);
        TestServer.settle();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** The legacy login screen after a password login. */
    private static Activity logIn(String loginId) throws Exception {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.edit_username)).setText(loginId);
        ((EditText) login.findViewById(R.id.edit_password)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.settle();
        return login;
    }
}
