/*
 * Exercises the Profile tab's settings under Robolectric against the test server. Each test calls
 * openProfile, which resets the server, seeds one user with a fixed mobile number and optional
 * extra JSON fields, signs in, opens the fifth tab and returns the preference fragment from the
 * profile fragment's content frame. Tests then click a preference, look up the dialog fragment by
 * tag in the preference fragment's child fragment manager, fill its inputs and press confirm. They
 * then call settle, often in a bounded loop, until the server's stub record or the UI shows the
 * change. The email and mobile tests first switch a feature toggle on at the server and null the
 * toggle manager's cached entity.
 */
package com.thoughtworks.ezlink.workflows.main.profile;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.SwitchPreferenceCompat;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.utils.dynamicToggle.FrontedFeatureTogglesManager;
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2;
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity;
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditEmailDialogFragment;
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditMobileDialogFragment;
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutDialogFragment;
import com.thoughtworks.ezlink.workflows.otp.OTPFragment;
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;


import androidx.preference.Preference;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditNameDialogFragment;
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 34, profile: in the Profile tab the user taps Name, types a new first name and confirms; the server
 * now holds it and the Name row shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editingTheName_theServerHoldsIt() {
        // Every test starts from openProfile, which resets the server and seeds the same user, so
        // tests do not depend on their order.
        ProfilePreferenceFragment prefs = openProfile();
        Preference name = prefs.findPreference("name");
        name.performClick();
        settle();

        // The name dialog is looked up under this tag string, not under its class name.
        EditNameDialogFragment edit = (EditNameDialogFragment) prefs.getChildFragmentManager().findFragmentByTag("EditCardNameDialogFragment");
        CustomDialogWithTwoInput dialog = (CustomDialogWithTwoInput) edit.requireDialog();
        // The dialog opens filled with the seeded first name.
        assertEquals("Hana", dialog.getInput1().getText());
        // The new first name is typed in lower case, yet below the server holds it capitalised and
        // the summary joins it with the seeded last name, so the screen capitalises the first
        // letter before saving.
        dialog.getInput1().getEditText().setText("mei");
        dialog.findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv2).performClick();
        // Polls at most 20 times until the summary shows the new full name, so the loop always
        // ends; if the save never arrives, the asserts below fail with the server's record as the
        // message.
        for (int i = 0; i < 20 && !"Mei Tan".equals(String.valueOf(name.getSummary())); i++) {
            settle();
        }

        String held = TestServer.get("_stub/users/91230034");
        assertTrue(held, held.contains("\"first_name\":\"Mei\""));
        assertEquals("Mei Tan", name.getSummary().toString());
    }

    @Test
    public void aShortPostalCodeIsRefused_aFullOneLooksUpTheAddress_whichIsSaved() {
        ProfilePreferenceFragment prefs = openProfile();
        CustomDialogWithTwoInput dialog = openDialog(prefs, "address", "EditAddressDialogFragment");
        // Five digits are refused; the six-digit code below is accepted.
        dialog.getInput1().getEditText().setText("12345");
        dialog.findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv2).performClick();
        settle();
        // texts flattens the whole input, which includes its error view, so this finds the error
        // message wherever the input shows it.
        assertTrue(texts(dialog.getInput1()), texts(dialog.getInput1()).contains("Invalid information entered, please try again"));
        // A refused code writes nothing, so no postal_code field exists on the server yet.
        assertFalse(TestServer.get("_stub/users/91230034"), TestServer.get("_stub/users/91230034").contains("postal_code"));

        // Typing a full code is enough to start the address lookup, with no confirm tap; the stub
        // answers this code with the street that then fills the second input.
        dialog.getInput1().getEditText().setText("123456");
        settle();
        assertEquals("Blk 456 Transit Road", dialog.getInput2().getText());
        dialog.findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv2).performClick();
        // At most ten settles, until the saved record gains a postal_code field.
        for (int i = 0; i < 10 && !TestServer.get("_stub/users/91230034").contains("postal_code"); i++) settle();
        String held = TestServer.get("_stub/users/91230034");
        // The substring check relies on the server serializing address straight before
        // postal_code.
        assertTrue(held, held.contains("\"address\":\"Blk 456 Transit Road\",\"postal_code\":\"123456\""));
    }

    @Test
    public void aPostalCodePastedOverTheSavedOne_looksUpItsStreet() {
        // The extra members are added to the seeded user's JSON, so the dialog opens with a saved
        // address and code.
        ProfilePreferenceFragment prefs = openProfile(",\"address\":\"Blk 100 Old Road\",\"postal_code\":\"100100\"");
        CustomDialogWithTwoInput dialog = openDialog(prefs, "address", "EditAddressDialogFragment");
        // The first input opens filled with the saved code.
        assertEquals("100100", dialog.getInput1().getText());
        // A paste: the whole code replaced in one change.
        dialog.getInput1().getEditText().setText("123456");
        settle();
        // The lookup runs even when a filled-in code is replaced by a full new one in a single
        // change.
        assertEquals("Blk 456 Transit Road", dialog.getInput2().getText());
        dialog.findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv2).performClick();
        // The wait is for the new code itself, because the old record already has a postal_code
        // field.
        for (int i = 0; i < 10 && !TestServer.get("_stub/users/91230034").contains("123456"); i++) settle();
        String held = TestServer.get("_stub/users/91230034");
        assertTrue(held, held.contains("\"address\":\"Blk 456 Transit Road\",\"postal_code\":\"123456\""));
    }

    @Test
    public void changingThePassword_theServerTakesTheNewOne() {
        ProfilePreferenceFragment prefs = openProfile();
        CustomDialogWithTwoInput dialog = openDialog(prefs, "password", "EditPasswordDialogFragment");
        // The current password goes into the first input and the new one into the second.
        dialog.getInput1().getEditText().setText("Password1");
        dialog.getInput2().getEditText().setText("Newpass123");
        dialog.findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv2).performClick();
        settle();
        // The test has no assert of its own: logging in with the new password at the server is its
        // only check.
        TestServer.post("v2/users/login", "{\"mobile_or_email\":\"91230034\",\"password\":\"Newpass123\"}");
    }

    @Test
    public void aNewEmail_isSavedOnceTheEmailedOtpIsEntered() throws Exception {
        ProfilePreferenceFragment prefs = openProfile();
        // askForEmailChange returns the intent of whatever activity the profile started next,
        // checked here to be the OTP screen.
        Intent otpIntent = askForEmailChange(prefs, "mei@example.com");
        assertEquals(ChangeMobileEmailOtpActivity.class.getName(), otpIntent.getComponent().getClassName());

        ChangeMobileEmailOtpActivity otpScreen = Robolectric.buildActivity(ChangeMobileEmailOtpActivity.class, otpIntent).setup().get();
        // Reads the code that the stub server issued for the new address, so the test can type it
        // as the user would.
        String otp = new JSONObject(TestServer.get("_stub/otp?to=mei@example.com")).getString("otp");
        ((OTPFragment) otpScreen.getSupportFragmentManager().findFragmentByTag("OTPFragment")).passwordFrame.getEditText().setText(otp);
        // Nothing is clicked after the code is typed, so entering it is enough to submit; the loop
        // waits at most ten settles for the server to hold the new email.
        for (int i = 0; i < 10 && !TestServer.get("_stub/users/91230034").contains("mei@example.com"); i++) settle();
        assertTrue(TestServer.get("_stub/users/91230034").contains("\"email\":\"mei@example.com\""));
    }

    @Test
    public void theEmailOtpScreenRecreatedWhileTheCodeIsSubmitted_stillClosesWithTheChange() throws Exception {
        ProfilePreferenceFragment prefs = openProfile();
        Intent otpIntent = askForEmailChange(prefs, "mei@example.com");

        ActivityController<ChangeMobileEmailOtpActivity> otpScreen = Robolectric.buildActivity(ChangeMobileEmailOtpActivity.class, otpIntent).setup();
        String otp = new JSONObject(TestServer.get("_stub/otp?to=mei@example.com")).getString("otp");
        ((OTPFragment) otpScreen.get().getSupportFragmentManager().findFragmentByTag("OTPFragment")).passwordFrame.getEditText().setText(otp);
        // Recreates the screen straight after the code is typed and before any settle, so the
        // submit is still under way while the activity is torn down and rebuilt.
        otpScreen.recreate();
        // After recreate, get returns the new instance, and it is that instance which must finish.
        for (int i = 0; i < 10 && !otpScreen.get().isFinishing(); i++) settle();
        assertTrue(otpScreen.get().isFinishing());
        // The result code is read from the rebuilt activity's shadow and must be RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(otpScreen.get()).getResultCode());
    }

    @Test
    public void aMobileNumberRefusedAsInvalid_thenTheCurrentOneEntered_closesTheDialogWithoutAnOtp() {
        ProfilePreferenceFragment prefs = openProfile();
        // Turns the profile-changeable toggle on at the server, then nulls the manager's cached
        // entity so that a copy loaded earlier cannot stand in for it.
        TestServer.post("_stub/toggles", "{\"psa_user_profile_changeable\":\"ON\"}");
        FrontedFeatureTogglesManager.getInstance(prefs.requireContext()).mFrontendFeatureToggleEntity = null;
        prefs.findPreference("mobile_number").performClick();
        settle();
        EditMobileDialogFragment edit = (EditMobileDialogFragment) prefs.getChildFragmentManager().findFragmentByTag("EditMobileDialogFragment");
        // Four digits are refused as invalid, and the dialog stays open for a second try.
        edit.getFormInput().getEditText().setText("1234");
        edit.requireDialog().findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv).performClick();
        settle();
        // The second entry is the number the user is already signed in with.
        edit.getFormInput().getEditText().setText("91230034");
        edit.requireDialog().findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv).performClick();
        settle();

        // The dialog fragment is gone from the child fragment manager, and no OTP activity was
        // started.
        assertNull(prefs.getChildFragmentManager().findFragmentByTag("EditMobileDialogFragment"));
        assertNull(shadowOf(prefs.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void transactionNotifications_switchedOff_theServerKeepsIt() {
        ProfilePreferenceFragment prefs = openProfile();
        SwitchPreferenceCompat abt = prefs.findPreference("ABT_transaction_notification");
        // Reads the flag's server value before the click instead of assuming a default, so the
        // test holds either way.
        boolean before = TestServer.get("_stub/users/91230034").contains("\"abt_transaction_notification_flag\":true");
        abt.performClick();
        settle();
        // One click must flip the stored flag: if it was true before, the substring must now be
        // missing.
        assertEquals(!before, TestServer.get("_stub/users/91230034").contains("\"abt_transaction_notification_flag\":true"));
    }

    @Test
    public void loggingOut_clearsTheAccountAndOpensLogin() {
        ProfilePreferenceFragment prefs = openProfile();
        prefs.findPreference("logout").performClick();
        settle();
        AlertDialog confirm = (AlertDialog) ((LogoutDialogFragment) prefs.getChildFragmentManager().findFragmentByTag("LogoutDialogFragment")).requireDialog();
        // The positive button of the confirmation dialog runs the logout.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        // The account is read from the application's dependency graph and must be gone.
        assertFalse(app.appComponent.accountUtil().hasAccount());
        // The login start is read from the application's shadow, and the flags are compared for
        // equality, so any extra flag fails the test.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    /** The code screen left past its three minutes and shown twice again: the second time sends a new code, not a countdown without one. */
    @Test
    public void theNricOtpScreenPausedPastItsWindow_sendsANewCodeWhenShownAgain() throws Exception {
        // openProfile is called only to seed and sign in the user; the preference fragment it
        // returns is not used.
        openProfile();
        UserEntity user = new UserEntity();
        // Only the mobile number is set on the entity that is passed under the args_user_entity
        // extra.
        user.mobileNumber = "91230034";
        ActivityController<ChangeMobileEmailOtpActivity> otpScreen = Robolectric.buildActivity(ChangeMobileEmailOtpActivity.class,
                new Intent().putExtra("args_user_entity", user)).setup();
        settle();
        // The stub server is told that the code sent when the screen first started has expired.
        TestServer.post("_stub/otp/expire", "{\"to\":\"91230034\"}");
        // The screen is paused before its timer start is moved back, so the change is in place
        // when it is next resumed.
        otpScreen.pause();
        // Four minutes away (the app reads the real clock).
        ((OTPNricFragment) otpScreen.get().getSupportFragmentManager().findFragmentByTag("OTPNricFragment")).timerStartTime -= 240_000;
        // The timer start, moved back 240000 ms, is four minutes ago, past the three-minute
        // window. The stub then reports the number's current code as not expired only if a new
        // code was asked for after the expire call.
        otpScreen.resume().pause().resume();
        settle();
        assertFalse(new JSONObject(TestServer.get("_stub/otp?to=91230034")).getBoolean("expired"));
    }

    /** Back on the Profile tab after the Home tab, a fingerprint login set up meanwhile turns its switch on. */
    @Test
    public void backFromAnotherTab_theFingerprintSwitchFollowsTheSetUp() {
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        // Declares the fingerprint system feature and detected hardware on the emulated device
        // before the profile opens.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        ProfilePreferenceFragment prefs = openProfile();
        // The preference fragment sits two levels below HomeFragment, so the home screen is
        // reached through two parent lookups.
        HomeFragment home = (HomeFragment) prefs.requireParentFragment().requireParentFragment();
        // Tab 0 and then tab 4: the profile is left for Home and then shown again.
        for (int tab : new int[] {0, 4}) {
            home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(tab).getItemId()).performClick();
            settle();
        }
        // Marks biometric login as set up by writing its storage key; commit writes at once,
        // before the event is posted.
        app.getSharedPreferences("biometric_auth_storage", 0).edit().putString("biometric_storage_key_login", "set").commit();
        // Posts the update event on the app's event bus subject, which the Profile tab is expected
        // to act on.
        app.appComponent.eventBus().subject.onNext(new LocalEvent("updateBiometricItem"));
        settle();
        assertTrue(((SwitchPreferenceCompat) prefs.findPreference("biometric_login_toggle")).isChecked());
    }

    /** Signs the seeded user in, opens the Profile tab and returns its preference list. */
    private static ProfilePreferenceFragment openProfile() {
        // An empty string adds no members, so the seeded user has only the base fields.
        return openProfile("");
    }

    /** As above, the user seeded with more fields (JSON members after a comma). */
    private static ProfilePreferenceFragment openProfile(String moreFields) {
        TestServer.reset();
        // moreFields is inserted just before the closing brace, so it must begin with a comma.
        // new_device_otp is seeded false for every profile user.
        TestServer.post("_stub/users", "{\"mobile\":\"91230034\",\"email\":\"profile@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\",\"last_name\":\"Tan\",\"new_device_otp\":false" + moreFields + "}");
        TestServer.signIn("91230034");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Item 4 is the fifth tab, the same index the pager's getFragment(4) returns below.
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(4).getItemId()).performClick();
        settle();
        ProfileFragment profile = (ProfileFragment) home.getPagerAdapter().getFragment(4);
        // The preference list is the fragment in the profile fragment's content_frame, in its
        // child fragment manager.
        return (ProfilePreferenceFragment) profile.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Changes the email in the profile's dialog and returns the intent of the OTP screen it opens. */
    private static Intent askForEmailChange(ProfilePreferenceFragment prefs, String email) {
        TestServer.post("_stub/toggles", "{\"psa_user_profile_changeable\":\"ON\"}");
        FrontedFeatureTogglesManager.getInstance(prefs.requireContext()).mFrontendFeatureToggleEntity = null;
        prefs.findPreference("email").performClick();
        settle();
        EditEmailDialogFragment edit = (EditEmailDialogFragment) prefs.getChildFragmentManager().findFragmentByTag("EditEmailDialogFragment");
        edit.getFormInput().getEditText().setText(email);
        // Single-input dialogs confirm with confirmTv, while the two-input dialogs use confirmTv2.
        edit.requireDialog().findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv).performClick();
        Intent otpIntent = null;
        // Up to ten settles, each followed by a check for a started activity; the method returns
        // null if none started.
        for (int i = 0; i < 10 && otpIntent == null; i++) {
            settle();
            otpIntent = shadowOf(prefs.requireActivity()).getNextStartedActivity();
        }
        return otpIntent;
    }

    /**
     * Clicks the preference under key, settles, and returns the two-input dialog of the fragment
     * shown under tag.
     */
    private static CustomDialogWithTwoInput openDialog(ProfilePreferenceFragment prefs, String key, String tag) {
        prefs.findPreference(key).performClick();
        settle();
        return (CustomDialogWithTwoInput) ((DialogFragment) prefs.getChildFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    /**
     * Works as in the inbox test: each TextView's text followed by a pipe, depth first, which
     * includes an input's error text.
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
