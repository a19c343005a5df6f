package com.thoughtworks.ezlink.workflows.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.IntroTutorialActivity;
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4 with the login-v2 toggle off: the authenticator opens the legacy LoginActivity, whose
 * password login sends a user without two-factor authentication to its set-up (TFAActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    @Test
    public void legacyLogin_userWithoutTwoFactor_opensTheTwoFactorSetUp() throws Exception {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\",\"new_device_otp\":false,\"tfa\":false}");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("feature_toggle_login_v2", false).commit();
        Activity intro = Robolectric.buildActivity(IntroTutorialActivity.class,
                new Intent().putExtra("should_go_login", true)).setup().get();
        TestServer.addAccountAsTheSystem(intro);
        TestServer.settle();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("91234567");
        ((EditText) login.findViewById(R.id.edit_password)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.settle();
        Intent tfa = shadowOf(login).getNextStartedActivity();
        assertEquals(TFAActivity.class.getName(), tfa.getComponent().getClassName());
        assertFalse(tfa.getBooleanExtra("arg_is_right_after_input_personal_info", true));
    }
}
