/*
 * Tests the payment PIN screens against the stub server, for a user that seedUser signs in before
 * each test. Helpers type a PIN by setting the pin_code view's text after idling the looper, and
 * waitFor polls a condition while running the main looper. The change, lock and fingerprint tests
 * open the payment settings through openPaymentSettings, which first loads the wallet into the
 * local store so the PIN rows show. They then click a row and work in the dialog it opens. The
 * stub server's wallet record is read back to check the PIN and its failure count.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentActivity;
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferenceFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.update.UpdatePinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import java.util.function.BooleanSupplier;

/** The payment PIN screens of a signed-in user against the stub server: wallet set-up and PIN change. */
@RunWith(RobolectricTestRunner.class)
public class EWalletPinTest {
    /**
     * The number keys the user, the wallet's owner and the wallet's server path alike.
     */
    static final String MOBILE = "91230001";
    /** A wallet with PIN 123456 as set-up makes it (no prepaid card, so no digital card number): the payment settings offer its PIN rows. */
    static final String WALLET = "{\"owner\":\"" + MOBILE + "\",\"pin\":\"123456\"}";

    @Before
    public void signIn() {
        seedUser();
    }

    /** A user with this mobile number, signed in to the app. */
    static void seedUser() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + MOBILE + "\",\"email\":\"amy@example.com\",\"password\":\"Password1\"}");
        // Logs in through the stub server and parses the reply with the app's own Gson. Saving
        // that account locally lets the app start already signed in, without its sign-in screens.
        UserEntity user = new RemoteDataSourceModule().provideGson()
                .fromJson(TestServer.post("_stub/login", "{\"mobile_or_email\":\"" + MOBILE + "\"}"), UserEntity.class);
        TalriTixApplication.get(RuntimeEnvironment.getApplication()).appComponent.accountUtil().saveAccount(user, false);
    }

    static void typePin(Activity screen, String pin) {
        // The looper is idled first so that the screen's pending work has run before the text
        // lands. The screen reacts to the text itself, and no submit click follows.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.pin_code)).setText(pin);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 checks, 25 ms apart (about 5 s), each after running the main looper; the
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean errorShown(Activity screen) {
        return screen.findViewById(R.id.error_message).getVisibility() == View.VISIBLE;
    }

    @Test
    public void setUpRejectsAMismatchedRepeatThenEnablesTheWallet() throws Exception {
        InputPinCodeActivity screen = Robolectric.buildActivity(InputPinCodeActivity.class).setup().get();
        // The first entry sets the PIN and the second repeats it. Since 135791 differs from
        // 135790, the mismatch error shows and the screen stays open.
        typePin(screen, "135790");
        typePin(screen, "135791");
        assertTrue(errorShown(screen));
        assertEquals(screen.getString(R.string.pin_code_not_match), ((TextView) screen.findViewById(R.id.error_message)).getText().toString());
        assertFalse(screen.isFinishing());

        // A repeat matching 135790 finishes the screen with RESULT_OK and the wallet in its
        // result, and the server's new wallet has zero failures.
        typePin(screen, "135790");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getParcelableExtra(InputPinCodeActivity.EXTRA_EWALLET));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin_failures\":0"));
    }

    @Test
    public void changeNeedsTheCurrentPin() throws Exception {
        TestServer.post("_stub/wallets", WALLET);
        // The old PIN 111111 is not the wallet's 123456, so the change is refused and the server
        // counts one failure.
        UpdatePinActivity wrong = Robolectric.buildActivity(UpdatePinActivity.class,
                new Intent().putExtra(UpdatePinActivity.EXTRA_OLD_PIN_CODE, "111111")).setup().get();
        typePin(wrong, "654321");
        typePin(wrong, "654321");
        waitFor(() -> errorShown(wrong));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin_failures\":1"));

        // As the profile's payment settings open it: the current PIN first, then the change.
        PaymentActivity settings = openPaymentSettings();
        clickUpdatePin(settings);
        // The update row's dialog takes the current PIN; once 123456 is accepted, the settings
        // start the change screen.
        typePin(ShadowDialog.getLatestDialog(), "123456");
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        UpdatePinActivity screen = Robolectric.buildActivity(UpdatePinActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        typePin(screen, "654321");
        typePin(screen, "654321");
        // The done button exists only once the new PIN has been entered twice; its click closes
        // the screen with the new PIN and failures reset on the server.
        waitFor(() -> screen.findViewById(R.id.done) != null);
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        String kept = TestServer.get("_stub/wallets/" + MOBILE);
        assertTrue(kept, kept.contains("\"pin_failures\":0") && kept.contains("\"pin\":\"654321\""));
    }

    /** Five wrong PINs lock it: the locked notice replaces the PIN entry, a later change goes straight to it, and it offers the reset. */
    @Test
    public void fiveWrongPinsLockThePin() throws Exception {
        TestServer.post("_stub/wallets", WALLET);
        PaymentActivity settings = openPaymentSettings();
        clickUpdatePin(settings);
        Dialog pinEntry = ShadowDialog.getLatestDialog();
        // i runs 4, 3, 2, 1: after each wrong PIN the dialog reads "Incorrect PIN. i attempt(s)
        // left.". The fifth wrong PIN closes the entry and the locked dialog follows.
        for (int i = 4; i > 0; i--) {
            typePin(pinEntry, "000000");
            String left = "Incorrect PIN. " + i + " attempt(s) left.";
            waitFor(() -> left.equals(((TextView) pinEntry.findViewById(R.id.error_message)).getText().toString()));
        }
        typePin(pinEntry, "000000");
        waitFor(() -> !pinEntry.isShowing());
        assertEquals(settings.getString(R.string.payment_pin_locked), lockedTitle());

        // Once locked, the update row opens the locked dialog directly with no PIN entry, and its
        // button0 starts the reset form.
        clickUpdatePin(settings);
        assertEquals(settings.getString(R.string.payment_pin_locked), lockedTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.button0).performClick();
        assertEquals(ResetPinFormActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fingerprint payment: switched on it asks the PIN and a finger and stays on; switched off it is forgotten. */
    @Test
    public void fingerprintPaymentSwitchesOnWithPinAndFingerAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fingerprint feature, a detected sensor and one enrolled fingerprint are set up
        // before the settings open, and the switch row is visible with that setup.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        TestServer.post("_stub/wallets", WALLET);
        PaymentActivity settings = openPaymentSettings();
        SwitchPreferenceCompat finger = prefs(settings).findPreference("use_touch_id_for_payment");
        assertTrue(finger.isVisible());
        assertFalse(finger.isChecked());

        finger.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pinEntry = ShadowDialog.getLatestDialog();
        typePin(pinEntry, "123456");
        waitFor(() -> !pinEntry.isShowing());
        // Ends the shadow sensor's pending prompt in success; only after this does the switch turn
        // checked and biometric use become stored.
        sensor.authenticationSucceeds();
        waitFor(finger::isChecked);
        assertTrue(TalriTixApplication.get(app).appComponent.accountUtil().canUseBiometricLogin());

        // Switching off asks for neither PIN nor finger, and biometric use is cleared at once.
        finger.performClick();
        assertFalse(TalriTixApplication.get(app).appComponent.accountUtil().canUseBiometricLogin());
    }

    /** The profile's payment settings, once the wallet is in the local store. */
    static PaymentActivity openPaymentSettings() throws Exception {
        // A one-element array lets the callback set the flag. It is set on value and on error
        // alike, so the wait ends even if the load failed.
        boolean[] loaded = new boolean[1];
        TalriTixApplication.get(RuntimeEnvironment.getApplication()).appComponent.dataSource().getEWalletInfo()
                .subscribe((info, error) -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        PaymentActivity settings = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The update row becomes visible only once the settings know the wallet, which is the
        // signal that they are ready.
        waitFor(() -> prefs(settings).findPreference("update_payment_pin").isVisible());
        return settings;
    }

    static PaymentPreferenceFragment prefs(PaymentActivity settings) {
        // Idling first runs pending fragment transactions, so the tag lookup finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (PaymentPreferenceFragment) settings.getSupportFragmentManager().findFragmentByTag(PaymentPreferenceFragment.XML_PAYMENT_PREFERENCE_TAG);
    }

    static void clickUpdatePin(PaymentActivity settings) throws Exception {
        // The latest dialog is kept beforehand so that the wait ends only on a newer one that is
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        Preference update = prefs(settings).findPreference("update_payment_pin");
        update.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    static String lockedTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    static void typePin(Dialog dialog, String pin) {
        // Same as the activity form, but looks up pin_code among the dialog's views.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) dialog.findViewById(R.id.pin_code)).setText(pin);
    }
}
