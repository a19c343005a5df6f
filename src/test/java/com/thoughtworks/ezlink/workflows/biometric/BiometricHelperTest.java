/*
 * Tests fingerprint quick login on Robolectric's fingerprint shadow, which setUp marks as present
 * with one enrolled finger. Each start() builds a fresh BiometricHelper over a new
 * FingerprintAuthStorage, so enabling through one helper and checking through the next shows what
 * the storage keeps between starts. Recorder captures only the account passed to
 * onValidationSucceeded, which is how the tests tell a match from a miss. After each sensor event
 * the main looper is idled so that callbacks posted there run before the checks.
 */
package com.thoughtworks.ezlink.workflows.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginActivity;
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricSetupActivity;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Job 35: fingerprint login set-up, then quick login at the next start, on Android's fingerprint shadow. */
@RunWith(RobolectricTestRunner.class)
public class BiometricHelperTest {
    Application app;
    ShadowFingerprintManager sensor;
    /**
     * The account that enrolment stores and that each successful validation must hand back,
     * compared with assertEquals.
     */
    final SimpleAccount account = new SimpleAccount("Alex", "alex@example.com", "secret123");

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The feature flag, the hardware flag and one default fingerprint together let the device
        // offer fingerprint login.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // The number of enrolled fingers; the lockout test later drops it to 0.
        sensor.setDefaultFingerprints(1);
    }

    BiometricHelper start() {
        // Every call on this proxy returns null instead of reaching real profile storage.
        UserProfileDataSource unusedProfile = (UserProfileDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserProfileDataSource.class}, (proxy, method, args) -> null);
        return new BiometricHelper(app, new FingerprintAuthStorage(app), unusedProfile);
    }

    @Test
    public void setUpStoresTheAccountAndTheNextStartLogsInByFinger() {
        BiometricHelper helper = start();
        // A fresh storage starts with quick login off.
        assertFalse(helper.isBiometricLoginEnabled());
        Recorder enrol = new Recorder();
        // Enrols through a bare Fragment; the finger that follows stores the account and reports
        // it through onValidationSucceeded.
        new BiometricAuthenticatorEnableLogin(app, helper.getBiometricAuthStorage()).enableBiometricLogin(new Fragment(), account, enrol);
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(account, enrol.account);

        // A second helper built anew reads the stored login, as the next app start would.
        BiometricHelper next = start();
        assertTrue(next.isBiometricLoginEnabled());
        Recorder login = new Recorder();
        next.startValidate(new Fragment(), login);
        // A failed finger reports nothing, and the prompt stays open, so the following success
        // still validates.
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.account);
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(account, login.account);

        // Resetting clears the stored login, so any helper built afterwards sees it off.
        next.resetBiometric();
        assertFalse(start().isBiometricLoginEnabled());
    }

    /** The set-up screens as the profile opens them: the password check, then a matched finger. */
    @Test
    public void setUpScreens_passwordCheckThenAFinger_storeTheQuickLogin() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        TestServer.signIn("91234567");
        BiometricLoginActivity check = Robolectric.buildActivity(BiometricLoginActivity.class).setup().get();
        // A wrong password comes first: no screen may start after it.
        check.binding.passwordInput.setText("Wrong1234");
        check.binding.submitButton.performClick();
        TestServer.settle();
        // getNextStartedActivity also removes the entry it returns, so the later call sees only
        // the start that follows the correct password.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("the server's refusal shows in the message bar", "Incorrect password.",
                ((android.widget.TextView) check.findViewById(R.id.notice)).getText().toString());
        check.binding.passwordInput.setText("Secret123");
        check.binding.submitButton.performClick();
        TestServer.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BiometricSetupActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so it gets whatever the check screen passed on.
        BiometricSetupActivity setup = Robolectric.buildActivity(BiometricSetupActivity.class, next).setup().get();
        // One matched finger moves the nav graph to its success destination and stores the login,
        // which a new helper then reads.
        sensor.authenticationSucceeds();
        TestServer.settle();
        NavHostFragment host = (NavHostFragment) setup.getSupportFragmentManager().findFragmentById(R.id.biometric_nav_host);
        assertEquals(R.id.biometricSuccessFragment, host.getNavController().getCurrentDestination().getId());
        assertTrue(start().isBiometricLoginEnabled());
    }

    @Test
    public void noQuickLoginWithoutAnEnrolledFingerAndLockOutsAreTold() {
        BiometricHelper helper = start();
        Recorder enrol = new Recorder();
        new BiometricAuthenticatorEnableLogin(app, helper.getBiometricAuthStorage()).enableBiometricLogin(new Fragment(), account, enrol);
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing every enrolled finger turns quick login off even though a login was stored.
        sensor.setDefaultFingerprints(0);
        assertFalse(start().isBiometricLoginEnabled());

        // failOf maps sensor error codes: a temporary lockout gives FailMultiple, a permanent one
        // gives Blocked, and a cancel gives null.
        assertEquals(BiometricFail.FailMultiple, BiometricHelper.Companion.failOf(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT));
        assertEquals(BiometricFail.Blocked, BiometricHelper.Companion.failOf(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT));
        assertNull(BiometricHelper.Companion.failOf(FingerprintManager.FINGERPRINT_ERROR_CANCELED));
    }

    /**
     * Only onValidationSucceeded records anything, so account stays null unless a validation
     * succeeded.
     */
    static class Recorder implements BiometricValidateCallback {
        SimpleAccount account;

        @Override public void onSuccess(SimpleAccount a) { }
        @Override public void onAccountValidated(SimpleAccount a) { }
        @Override public void onValidationSucceeded(SimpleAccount a) { account = a; }
        @Override public void onFail(BiometricFail f) { }
        @Override public void onBiometricFailed(BiometricFail f) { }
        @Override public void onValidationFailed(BiometricFail f) { }
    }
}
