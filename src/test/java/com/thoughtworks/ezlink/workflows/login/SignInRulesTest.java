/*
 * Drives the login, registration and forgot-password screens under Robolectric against TestServer
 * stub endpoints, and checks how each one handles a wrong or expired OTP and bad new passwords.
 * Before each test, seedUser resets the stub server and creates one user. The server answers
 * asynchronously, so the tests poll through waitUntil, which calls TestServer.settle between
 * failed checks. otpSentTo reads the code the stub sent to a number, while find and visibleTexts
 * search only the shown part of a view tree.
 */
package com.thoughtworks.ezlink.workflows.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;
import com.thoughtworks.ezlink.ui.input.BoxInput;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity;
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivityV2;
import com.thoughtworks.ezlink.workflows.register_v2.RegistrationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the sign-in jobs rest on: a wrong OTP, an expired OTP, the password rules of the forms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInRulesTest {

    @Before
    public void seedUser() {
        // Resetting first means each test starts with this one user and no OTPs or sessions left
        // from an earlier test.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
    }

    @Test
    public void wrongOtp_atTheNewDeviceLogin_showsTheMismatch_andStoresNoAccount() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        Activity login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_username)).setText("91234567");
        ((EditText) login.findViewById(R.id.tfa_v2_login_edit_password)).setText("Secret123");
        login.findViewById(R.id.tfa_v2_login_btn_login).performClick();
        Intent[] otpIntent = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        waitUntil(() -> (otpIntent[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The OTP screen is built from the intent the login screen started, so it gets whatever
        // extras the login passed on.
        Activity otpScreen = Robolectric.buildActivity(LoginWithOtpActivityV2.class, otpIntent[0]).setup().get();
        ((EditText) otpScreen.findViewById(R.id.mobile_pin)).setText(wrong(otpSentTo("91234567")));
        // The error view exists from the start, so the wait is for it to be shown, not for it to
        // be found.
        waitUntil(() -> otpScreen.findViewById(R.id.error_message).isShown());
        // The OTP screen must stay open, and no account of the app's type may be added to
        // AccountManager.
        assertFalse(otpScreen.isFinishing());
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication())
                .getAccountsByType(RuntimeEnvironment.getApplication().getString(R.string.account_type)).length);
    }

    @Test
    public void expiredOtp_atSignUp_showsTheServersMessage_andStaysOnTheOtpPage() throws Exception {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((FormInput) reg.findViewById(R.id.formName)).setText("Bob Lim");
        ((FormInput) reg.findViewById(R.id.formEmail)).setText("bob@example.com");
        ((FormInput) reg.findViewById(R.id.formMobile)).setText("98765432");
        ((CheckBox) reg.findViewById(R.id.formCheckbox)).setChecked(true);
        reg.findViewById(R.id.nextBtn).performClick();
        // find skips hidden branches, so this waits until the OTP boxes are visible and not merely
        // inflated.
        waitUntil(() -> find(reg.getWindow().getDecorView(), BoxInput.class) != null);
        // Any exception while reading the OTP, such as before the stub holds one for this number,
        // counts as not yet, so polling continues.
        waitUntil(() -> {
            try {
                return otpSentTo("98765432") != null;
            } catch (Exception notYet) {
                return false;
            }
        });
        String otp = otpSentTo("98765432");
        // The code is read before it expires, so the digits typed are correct but stale.
        TestServer.post("_stub/otp/expire", "{\"to\":\"98765432\"}");
        BoxInput pin = (BoxInput) find(reg.getWindow().getDecorView(), BoxInput.class);
        // The first call sets only five characters, and only the second sets the whole code. The
        // OTP must be at least five characters long, or substring throws.
        pin.setText(otp.substring(0, 5));
        pin.setText(otp);
        // visibleTexts trims each text, so the server's message must match exactly apart from
        // surrounding spaces.
        waitUntil(() -> visibleTexts(reg.getWindow().getDecorView()).contains("The OTP has expired. Please request a new one."));
        // A BoxInput that is still shown means the screen stayed on the OTP step.
        assertTrue(find(reg.getWindow().getDecorView(), BoxInput.class) != null);
    }

    @Test
    public void newPassword_lettersOnlyOrUnmatched_isRefusedByTheForm() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.edit_mobile)).setText("91234567");
        ((EditText) forgot.findViewById(R.id.edit_email)).setText("ann@example.com");
        forgot.findViewById(R.id.btn_next).performClick();
        // This checks that the view exists, not that it is shown, so the OTP step counts as
        // reached once it is inflated.
        waitUntil(() -> forgot.findViewById(R.id.mobile_pin) != null);
        ((SquareInputFrame) forgot.findViewById(R.id.mobile_pin)).getEditText().setText(otpSentTo("91234567"));
        waitUntil(() -> forgot.findViewById(R.id.edit_new_password) != null);

        ((EditText) forgot.findViewById(R.id.edit_new_password)).setText("Password");
        ((EditText) forgot.findViewById(R.id.edit_repeat_new_password)).setText("Password");
        forgot.findViewById(R.id.btn_next).performClick();
        // settle lets any server call or posted work from the click finish before the form's state
        // is read.
        TestServer.settle();
        assertTrue(((RoundCornerTextInputLayout) forgot.findViewById(R.id.til_new_password)).isErrorState());
        assertFalse(forgot.findViewById(R.id.tv_repeat_password_error).isShown());

        ((EditText) forgot.findViewById(R.id.edit_new_password)).setText("NewSecret1");
        ((EditText) forgot.findViewById(R.id.edit_repeat_new_password)).setText("NewSecret2");
        forgot.findViewById(R.id.btn_next).performClick();
        TestServer.settle();
        assertTrue(forgot.findViewById(R.id.tv_repeat_password_error).isShown());
        assertFalse(forgot.isFinishing());
    }

    /**
     * Checks the condition at most 20 times and calls settle after each failed check. The
     * assertion fails if the condition never held.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        boolean met = false;
        for (int i = 0; i < 20 && !(met = condition.getAsBoolean()); i++) TestServer.settle();
        assertTrue(met);
    }

    private static String otpSentTo(String to) throws Exception {
        // The recipient is appended to the query as it is, without encoding.
        return new JSONObject(TestServer.get("_stub/otp?to=" + to)).getString("otp");
    }

    /** Another code of the same length. */
    private static String wrong(String otp) {
        // Only the first character changes, to '2' if it was '1' and otherwise to '1', so the
        // length stays the same and the code always differs. For example, 123456 becomes 223456
        // and 987654 becomes 187654. An empty code throws at charAt.
        return otp.charAt(0) == '1' ? "2" + otp.substring(1) : "1" + otp.substring(1);
    }

    /**
     * A depth-first search that returns the first shown view of the type, checking a view before
     * its children. A view that is not shown hides its whole subtree, so the search returns null.
     */
    private static View find(View view, Class<?> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view)) return view;
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Collects the trimmed text of every shown TextView in tree order, including subclasses such
     * as EditText and Button, and skips hidden subtrees.
     */
    private static java.util.List<String> visibleTexts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
