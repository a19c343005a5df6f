/*
 * Runs sign-in tests from SplashActivity onwards against TestServer. startApp launches each
 * started intent in turn until no screen is started, and records the class names in the shared
 * list started. The waitForNextStart and waitUntil helpers poll through idle(), which draws the
 * current window and moves the main looper on 100 ms per round, for at most 100 rounds. Each test
 * seeds users or app state on TestServer, drives screens by view id and reads OTPs back from
 * TestServer. A finished screen's result is handed to its caller by hand with receiveResult.
 */
package com.thoughtworks.ezlink.workflows.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;
import com.thoughtworks.ezlink.workflows.biometric.BiometricAuthenticatorEnableLogin;
import com.thoughtworks.ezlink.workflows.changemobile.ChangeMobileActivity;
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity;
import com.thoughtworks.ezlink.workflows.biometric.BiometricValidateCallback;
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount;
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity;
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2;
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivityV2;
import com.thoughtworks.ezlink.workflows.main.IntroTutorialActivity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.SplashActivity;
import com.thoughtworks.ezlink.workflows.main.newapp.NewAppActivity;
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity;
import com.thoughtworks.ezlink.workflows.router.DeepLinkDispatchActivity;
import com.thoughtworks.ezlink.workflows.tokenexpired.AuthExpiredActivity;
import com.thoughtworks.ezlink.workflows.upgrade.ForceUpgradeActivity;
import com.thoughtworks.ezlink.workflows.upgrade.NormalUpdateActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sign-in jobs from the program's start (SplashActivity through the real TalriTixApplication)
 * against the back-end stand-in: password login with the new-device OTP (job 4, OTP login job 5),
 * a wrong password and a forced mobile change (job 4), an NRIC account completing its details (job 7),
 * and the app status screens (job 3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInJobsTest {

    @Before
    public void resetServer() {
        // Users, OTPs and app status set in one test must not reach the next, so the server is
        // reset before each one.
        TestServer.reset();
    }

    @Test
    public void rightPassword_onANewDevice_asksTheSmsOtp_thenOpensHome() throws Exception {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        Activity login = startApp();
        // The exact class is compared, so a subclass of LoginActivityV2 would fail this check.
        assertEquals(LoginActivityV2.class, login.getClass());

        enterCredentials(login, "91234567", "Secret123");
        // A correct password on a new device leads to the OTP screen rather than to home.
        Intent otpIntent = waitForNextStart(login);
        assertEquals(LoginWithOtpActivityV2.class.getName(), otpIntent.getComponent().getClassName());
        Activity otpScreen = Robolectric.buildActivity(LoginWithOtpActivityV2.class, otpIntent).setup().get();
        // The screen says which code it asks for, above the number it went to.
        List<String> shown = visibleTexts(otpScreen);
        // visibleTexts lists texts depth-first in view order, so the entry just before the mobile
        // number's text must be the prompt. If the number were not shown, indexOf would give -1
        // and get(-2) would throw.
        assertEquals(app().getString(R.string.otp_sent_by_sms_to),
                shown.get(shown.indexOf(((TextView) otpScreen.findViewById(R.id.mobile_number)).getText().toString()) - 1));
        // The user reads the SMS the server sent to the login mobile.
        String otp = new JSONObject(TestServer.get("_stub/otp?to=91234567")).getString("otp");
        ((EditText) otpScreen.findViewById(R.id.mobile_pin)).setText(otp);
        // Typing the full code is enough to submit it; the test only waits for the screen to
        // finish.
        waitUntil(otpScreen::isFinishing);

        // Robolectric does not link two separately built activities, so the OTP screen's result is
        // given to the login by hand.
        shadowOf(login).receiveResult(otpIntent, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
        Intent home = waitForNextStart(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only accounts of the app's own type are counted.
        assertEquals(1, accounts().length);
    }

    @Test
    public void wrongPassword_showsTheServersError_andStoresNoAccount() {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        Activity login = startApp();

        enterCredentials(login, "91234567", "Wrong1234");
        // The server's error must appear in some shown TextView, with no account stored and no
        // screen started.
        waitUntil(() -> visibleTexts(login).contains("Incorrect login ID or password."));
        assertEquals(0, accounts().length);
        // Any starts made while reaching the login were consumed by startApp, so anything left
        // here would come from the failed login.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /** Back on the first login screen leaves the login instead of emptying it. */
    @Test
    public void backOnTheLoginScreen_leavesTheLogin() {
        Activity login = startApp();
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // onBackPressed must finish the activity itself rather than clear a fragment back stack.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPassword_smsOtpThenNewPassword_onlyTheNewPasswordLogsIn() throws Exception {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        TestServer.post("_stub/users", "{\"mobile\":\"98887777\",\"email\":\"bob@example.com\",\"password\":\"Secret456\"}");
        Activity login = startApp();
        login.findViewById(R.id.tfa_v2_login_text_forgot_password).performClick();
        Activity forgot = launch(waitForNextStart(login));
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());

        View step = forgot.findViewById(R.id.content_layout);
        // The description colour is tested against content_layout's own background, which must be
        // a ColorDrawable because readable casts it.
        assertTrue(readable(((TextView) forgot.findViewById(R.id.text_description)).getCurrentTextColor(), step));
        // Ann's mobile with another user's e-mail or one no user has, or her e-mail with an unknown mobile: refused, and no code is sent.
        for (String[] contacts : new String[][] {{"91234567", "bob@example.com"}, {"91234567", "nobody@example.com"}, {"90001111", "ann@example.com"}}) {
            // Every round expects the same toast text, so the toast is reset first; otherwise an
            // earlier round's toast would satisfy the wait.
            ShadowToast.reset();
            ((EditText) forgot.findViewById(R.id.edit_mobile)).setText(contacts[0]);
            ((EditText) forgot.findViewById(R.id.edit_email)).setText(contacts[1]);
            forgot.findViewById(R.id.btn_next).performClick();
            waitUntil(() -> "This account does not exist.".equals(ShadowToast.getTextOfLatestToast()));
            // With no PIN field present, the flow has stayed on the contact step.
            assertEquals(null, forgot.findViewById(R.id.mobile_pin));
        }
        ((EditText) forgot.findViewById(R.id.edit_mobile)).setText("91234567");
        ((EditText) forgot.findViewById(R.id.edit_email)).setText("ann@example.com");
        forgot.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> forgot.findViewById(R.id.mobile_pin) != null);
        assertTrue(readable(((TextView) forgot.findViewById(R.id.resend_pin)).getCurrentTextColor(), step));
        // The code is read back from the server for the mobile number that was entered.
        String otp = new JSONObject(TestServer.get("_stub/otp?to=91234567")).getString("otp");
        ((SquareInputFrame) forgot.findViewById(R.id.mobile_pin)).getEditText().setText(otp);
        // The new-password step appears only after a correct code.
        waitUntil(() -> forgot.findViewById(R.id.edit_new_password) != null);
        ((EditText) forgot.findViewById(R.id.edit_new_password)).setText("NewSecret1");
        ((EditText) forgot.findViewById(R.id.edit_repeat_new_password)).setText("NewSecret1");
        forgot.findViewById(R.id.btn_next).performClick();
        waitUntil(forgot::isFinishing);

        enterCredentials(login, "91234567", "Secret123");
        // After the reset, the old password gets the same error as a wrong one.
        waitUntil(() -> visibleTexts(login).contains("Incorrect login ID or password."));
        enterCredentials(login, "91234567", "NewSecret1");
        // Accepted: the server goes on to the new-device OTP.
        assertEquals(LoginWithOtpActivityV2.class.getName(), waitForNextStart(login).getComponent().getClassName());
    }

    /** Job 35's quick login at the next start: a stored fingerprint login, then a matched finger logs in. */
    @Test
    public void fingerprintLogin_atTheNextStart_aMatchedFingerLogsIn() {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        // A fingerprint feature, detected hardware and one enrolled finger together make the
        // device look able to do biometric login.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // The id and password are stored in the app's biometric storage. The callback is a dynamic
        // proxy whose handler returns null for every call, so its callbacks are ignored.
        new BiometricAuthenticatorEnableLogin(app(), app().getAppComponent().biometricHelper().getBiometricAuthStorage())
                .enableBiometricLogin(new Fragment(), new SimpleAccount("91234567", "ann@example.com", "Secret123"),
                        (BiometricValidateCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[]{BiometricValidateCallback.class}, (proxy, method, args) -> null));
        // This first success answers the prompt raised while enabling; the idle lets its result
        // post to the main thread.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        Activity login = startApp();
        assertTrue(((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("TfaBiometricLoginFragment") instanceof TfaBiometricLoginFragmentV2);
        // The second success answers the login prompt shown by TfaBiometricLoginFragmentV2.
        sensor.authenticationSucceeds();
        // The stored id and password are accepted: the server goes on to the new-device OTP.
        assertEquals(LoginWithOtpActivityV2.class.getName(), waitForNextStart(login).getComponent().getClassName());
    }

    @Test
    public void mobileOverwritten_forcesAMobileChangeByOtp_thenOpensHome() throws Exception {
        // new_device_otp false leaves out the OTP step, so mobile_overwritten is what decides the
        // next screen.
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\",\"new_device_otp\":false,\"mobile_overwritten\":true}");
        Activity login = startApp();
        enterCredentials(login, "91234567", "Secret123");
        Intent changeIntent = waitForNextStart(login);
        assertEquals(ChangeMobileActivity.class.getName(), changeIntent.getComponent().getClassName());
        Activity change = launch(changeIntent);
        ((EditText) change.findViewById(R.id.edit_mobile)).setText("98765432");
        change.findViewById(R.id.btn_send_otp).performClick();
        // The code field is waited on with isShown rather than a null check, so the wait ends only
        // once the field and its parents are visible.
        waitUntil(() -> change.findViewById(R.id.edit_otp).isShown());
        String otp = new JSONObject(TestServer.get("_stub/otp?to=98765432")).getString("otp");
        ((EditText) change.findViewById(R.id.edit_otp)).setText(otp);
        waitUntil(change::isFinishing);

        shadowOf(login).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals(MainActivity.class.getName(), waitForNextStart(login).getComponent().getClassName());
        // After the change, the stored account carries the new number and an auth token.
        assertEquals("98765432", AccountManager.get(app()).getUserData(accounts()[0], "key_mobile_number"));
        assertTrue(AccountManager.get(app()).getUserData(accounts()[0], "key_auth_token") != null);
    }

    /** Job 7's NRIC flow: an NRIC account from before logs in, completes its details, and is an account like any other. */
    @Test
    public void nricAccountFromBefore_completesItsDetails_thenOpensHome() throws Exception {
        // An NRIC user with ezl3 false is sent by the login to register_nric's RegisterActivity
        // instead of home.
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\",\"nric\":\"S1234567A\",\"first_name\":\"Ann\",\"ezl3\":false,\"new_device_otp\":false}");
        Activity login = startApp();
        enterCredentials(login, "91234567", "Secret123");
        Intent registerIntent = waitForNextStart(login);
        assertEquals(RegisterActivity.class.getName(), registerIntent.getComponent().getClassName());
        Activity register = launch(registerIntent);
        ((EditText) register.findViewById(R.id.ed_postal)).setText("123456");
        ((EditText) register.findViewById(R.id.ed_address)).setText("1 Main Street");
        register.findViewById(R.id.ed_birthday).performClick();
        idle(register);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(register);
        CheckBox consent = register.findViewById(R.id.pdpa);
        // The sentence and its two links (painted white) read on the box's background.
        assertTrue(readable(consent.getCurrentTextColor(), consent) && readable(app().getColor(R.color.talritix_white), consent));
        consent.setChecked(true);
        register.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> register.findViewById(R.id.btn_done) != null);
        register.findViewById(R.id.btn_done).performClick();
        waitUntil(register::isFinishing);

        shadowOf(login).receiveResult(registerIntent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(MainActivity.class.getName(), waitForNextStart(login).getComponent().getClassName());
        assertTrue(AccountManager.get(app()).getUserData(accounts()[0], "key_auth_token") != null);
        JSONObject user = new JSONObject(TestServer.post("_stub/login", "{\"mobile_or_email\":\"91234567\"}"));
        assertEquals("05031990", user.getString("birthday"));
        // Completing the details turns the server's is_ezl3_user flag on.
        assertTrue(user.getBoolean("is_ezl3_user"));
    }

    @Test
    public void appStatus_forcedUpdate_opensTheForceUpgradeScreen() {
        // With an account stored, the start goes past the login to the app status checks.
        signedIn();
        TestServer.post("_stub/app-status", "{\"force_update\":true,\"update_desc\":\"Please update.\"}");
        assertEquals(ForceUpgradeActivity.class, startApp().getClass());
    }

    @Test
    public void appStatus_normalUpdate_opensTheUpdatePromptOnce() {
        signedIn();
        TestServer.post("_stub/app-status", "{\"normal_update\":true,\"latest_version\":\"9.9.9\",\"update_desc\":\"New version.\"}");
        // The first start after a normal-update status shows the prompt; a second start for the
        // same version goes straight to MainActivity.
        assertEquals(NormalUpdateActivity.class, startApp().getClass());
        // The same version prompts only once.
        assertEquals(MainActivity.class, startApp().getClass());
    }

    @Test
    public void appStatus_merged_logsOutAndOpensTheNewAppScreen() {
        signedIn();
        TestServer.post("_stub/app-status", "{\"merged\":true}");
        startApp();
        // NewAppActivity may appear anywhere in the chain of starts; the whole list is the failure
        // message.
        assertTrue(started.toString(), started.contains(NewAppActivity.class.getName()));
        assertEquals(0, accounts().length);
        // Its message's bold tail is painted black, then light from "no longer": both read on its background.
        View message = Robolectric.buildActivity(NewAppActivity.class).setup().get().findViewById(R.id.content);
        assertTrue(readable(app().getColor(R.color.black), message) && readable(app().getColor(R.color.light), message));
    }

    @Test
    public void expiredSession_showsTheServersMessage_thenLogsOutToTheIntroTutorialsLogin() throws Exception {
        // Signed in earlier on this device (no new-device OTP at the next login).
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\",\"new_device_otp\":false}");
        TestServer.signIn("91234567");
        // Once the server marks sessions as expired, the next start ends on AuthExpiredActivity
        // with the server's message in its dialog.
        TestServer.post("_stub/sessions/expire", "{}");
        Activity expired = startApp();
        assertEquals(AuthExpiredActivity.class, expired.getClass());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please log in again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the account and opens the intro tutorial, set to go on to
        // the login.
        Intent intro = waitForNextStart(expired);
        assertEquals(IntroTutorialActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getBooleanExtra("should_go_login", false));
        assertEquals(0, accounts().length);

        // The tutorial asks AccountManager for a new account: the app's authenticator opens the login screen.
        Activity login = launch(addAccountAsTheSystem(launch(intro)));
        assertEquals(LoginActivityV2.class, login.getClass());
        assertTrue(login.findViewById(R.id.tfa_v2_login_edit_username).isShown());

        // A link opened now waits for the login, which replays it on top of home.
        Uri link = Uri.parse("https://bff.wallet.example/uma-app/reward/home");
        // A link opened with no account goes through DeepLinkDispatchActivity to the same
        // add-account request and login.
        login = launch(addAccountAsTheSystem(Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get()));
        // started is cleared so that the assertion below sees only what the login starts.
        started.clear();
        enterCredentials(login, "91234567", "Secret123");
        // The latest start carries the link's Uri; anything started before it is queued behind it
        // in started.
        assertEquals(link, waitForNextStart(login).getData());
        // The link's screen (its route is home) above home itself.
        assertEquals(Arrays.asList(MainActivity.class.getName(), MainActivity.class.getName()), started);
        assertEquals(1, accounts().length);
    }

    @Test
    public void expiredSession_onALinkOpenedWhileSignedIn_replaysTheLinkAfterTheReLogin() throws Exception {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\",\"new_device_otp\":false}");
        TestServer.signIn("91234567");
        Uri link = Uri.parse("https://bff.wallet.example/uma-app/reward/home");
        // While signed in, the dispatcher starts the link's screen directly.
        Intent linkScreen = waitForNextStart(Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get());
        TestServer.post("_stub/sessions/expire", "{}");
        // The link's screen gets the expired-session answer from the server.
        Activity expired = launch(waitForNextStart(launch(linkScreen)));
        assertEquals(AuthExpiredActivity.class, expired.getClass());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Expired dialog, then intro tutorial, then add-account request, then login: the same
        // chain as when signed out.
        Activity login = launch(addAccountAsTheSystem(launch(waitForNextStart(expired))));
        started.clear();
        enterCredentials(login, "91234567", "Secret123");
        assertEquals(link, waitForNextStart(login).getData());
        // The link replays after the new login exactly as it does from a signed-out start.
        assertEquals(Arrays.asList(MainActivity.class.getName(), MainActivity.class.getName()), started);
    }


    /**
     * Lets TestServer make the add-account request for the caller, then returns the screen that
     * request started, or null after 100 rounds with nothing started.
     */
    private static Intent addAccountAsTheSystem(Activity caller) throws Exception {
        TestServer.addAccountAsTheSystem(caller);
        return waitForNextStart(caller);
    }

    private static TalriTixApplication app() {
        return (TalriTixApplication) RuntimeEnvironment.getApplication();
    }

    /** Whether text of this colour reads (3:1 or more) on the view's background colour. */
    private static boolean readable(int textColor, View on) {
        // Only a ColorDrawable background is supported. ColorUtils.calculateContrast rejects a
        // translucent background, so that colour must be opaque. Black on white, at 21:1, passes.
        return ColorUtils.calculateContrast(textColor, ((ColorDrawable) on.getBackground()).getColor()) >= 3;
    }

    private static Account[] accounts() {
        // Lists only accounts of the app's account type, so the count stays at zero when no login
        // has been stored.
        return AccountManager.get(app()).getAccountsByType(app().getString(R.string.account_type));
    }

    /** An account stored on the device, as after an earlier login. */
    private static void signedIn() {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        // TestServer.signIn stores the account on the device without going through the login
        // screens.
        TestServer.signIn("91234567");
    }

    private static void enterCredentials(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_password)).setText(password);
        // This only taps the button; callers must wait for whatever the login does next.
        login.findViewById(R.id.tfa_v2_login_btn_login).performClick();
    }

    /** Every screen the app started during the last startApp. */
    private static final List<String> started = new ArrayList<>();

    /** Launches the launcher and follows every started screen (the SimplyGo prompt is dismissed). */
    private static Activity startApp() {
        // started covers only this launch, since it is static and shared by every test.
        started.clear();
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A chain of more than 20 starts counts as a loop and fails the test.
        for (int step = 0; step < 20; step++) {
            Intent next = waitForNextStart(current);
            // The SimplyGo prompt starts nothing by itself. If its dismiss button is shown, it is
            // tapped and the wait is repeated; if still nothing starts, the prompt is the final
            // screen.
            if (next == null && current instanceof SimplyGoPromptActivity) {
                View notNow = current.findViewById(R.id.tvDismissableButton);
                if (notNow.isShown()) notNow.performClick();
                next = waitForNextStart(current);
            }
            // When no start follows, the current screen is where the user is left, and this is
            // what startApp returns.
            if (next == null) return current;
            current = launch(next);
        }
        throw new AssertionError("the app kept starting screens");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The class is loaded from the intent's component name, so only explicit intents can
            // be launched.
            return Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (letting calls to the server finish) until a screen is started; returns the latest. */
    private static Intent waitForNextStart(Activity current) {
        // At most 100 rounds, each moving the looper on 100 ms with a 20 ms real sleep, so about 2
        // s of real time before null is returned. startApp takes that null as the end of the
        // chain.
        for (int i = 0; i < 100; i++) {
            idle(current);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // A started intent without a component is taken off the queue and neither counted nor
            // returned.
            if (next != null && next.getComponent() != null) {
                // Screens started before it lie beneath the latest one; the user sees the latest.
                started.add(next.getComponent().getClassName());
                // Every older start is taken off here as well, so the next call sees only starts
                // made after this one.
                for (Intent older; (older = shadowOf(app()).getNextStartedActivity()) != null; ) {
                    if (older.getComponent() != null) started.add(older.getComponent().getClassName());
                }
                return next;
            }
        }
        return null;
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each round. idle(null) skips the draw, and after 100
        // rounds the final assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle(null);
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(Activity current) {
        if (current != null) {
            // A software draw, as the screen shows: it also runs the splash animation.
            View decor = current.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, which a window not yet laid out
            // has, so each side is at least 1.
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888)));
        }
        // idleFor moves the main looper's clock on 100 ms and runs what falls due, including
        // delayed posts. The real sleep gives other threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is set again rather than lost.
            Thread.currentThread().interrupt();
        }
    }

    private static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped with its whole subtree, so hidden texts are never
        // listed.
        if (!view.isShown()) return;
        // Texts are trimmed, so comparisons ignore leading and trailing spaces.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
