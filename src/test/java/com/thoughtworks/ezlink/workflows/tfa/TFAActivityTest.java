/*
 * Robolectric tests that drive the two-factor set-up screens step by step against the local
 * TestServer, then check the result on screen, in the activity result or in the server's stored
 * user. Each test starts from a reset server with one signed-in user. openEmailPin() passes the
 * two instruction steps, submits an e-mail and waits for its pin step. current() finds views in
 * whichever fragment fills content_frame. otpSentTo() reads the code the server sent. waitUntil()
 * and idle() advance the main looper until the asynchronous step changes have happened.
 */
package com.thoughtworks.ezlink.workflows.tfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;
import com.thoughtworks.ezlink.workflows.tfa.instruction.ReminderInstructionFragment;
import com.thoughtworks.ezlink.workflows.login_with_otp.email.v2.ViaEmailOtpFragmentV2;
import com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify.EmailTfaVerifyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 6, 2FA set-up as the login opens it: the two instructions, e-mail by OTP, mobile by OTP. */
@RunWith(RobolectricTestRunner.class)
public class TFAActivityTest {

    @Before
    public void signedIn() {
        // The reset must come first, so users and OTPs from an earlier test cannot leak into this
        // one.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"ann@example.com\",\"password\":\"Secret123\"}");
        // Signing in by mobile needs the user posted just above to exist already.
        TestServer.signIn("91234567");
    }

    @Test
    public void instructionsThenEmailAndMobileOtps_turnTwoFactorOnForTheNewEmailAndMobile() throws Exception {
        // The new address differs from the signed-in one, so the final check can only pass if the
        // set-up changed the e-mail.
        TFAActivity tfa = openEmailPin("ann.new@example.com");
        ((SquareInputFrame) current(tfa, R.id.email_pin)).getEditText().setText(otpSentTo("ann.new@example.com"));

        // A correct e-mail pin moves the flow to the mobile step only after an asynchronous check,
        // so the test waits for that step's field to appear.
        waitUntil(() -> current(tfa, R.id.edit_mobile) != null);
        ((EditText) current(tfa, R.id.edit_mobile)).setText("98765432");
        current(tfa, R.id.btn_next).performClick();
        waitUntil(() -> current(tfa, R.id.mobile_pin) != null);
        ((SquareInputFrame) current(tfa, R.id.mobile_pin)).getEditText().setText(otpSentTo("98765432"));
        // The activity finishes only after the mobile pin is accepted, and that is what ends the
        // flow.
        waitUntil(tfa::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(tfa).getResultCode());
        // The stored user is read back through the stub login by the new number, so finding it at
        // all shows that the mobile was changed too.
        JSONObject user = new JSONObject(TestServer.post("_stub/login", "{\"mobile_or_email\":\"98765432\"}"));
        assertEquals("ann.new@example.com", user.getString("email"));
        assertTrue(user.getBoolean("tfa"));
    }

    @Test
    public void aWrongEmailCodeAfterTheScreenIsRecreated_showsTheMismatchOnTheShownStep() throws Exception {
        org.robolectric.android.controller.ActivityController<EmailTfaVerifyActivity> screen =
                Robolectric.buildActivity(EmailTfaVerifyActivity.class).setup();
        idle();
        // recreate() destroys and rebuilds the activity, so the fragment looked up next is the
        // restored one, not the first instance.
        screen.recreate();
        idle();
        ViaEmailOtpFragmentV2 step = (ViaEmailOtpFragmentV2) screen.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // This picks a code that can never equal the one sent: "1111" if the sent code is "0000",
        // otherwise "0000".
        step.emailPin.setText("0000".equals(otpSentTo("ann@example.com")) ? "1111" : "0000");
        waitUntil(() -> step.errorText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWrongEmailOtp_showsThePinInError() throws Exception {
        TFAActivity tfa = openEmailPin("ann.new@example.com");
        String otp = otpSentTo("ann.new@example.com");
        // Only the last digit changes and the length stays the same, so only the value is wrong;
        // for example "123456" becomes "123450" and "123450" becomes "123451".
        String wrong = otp.substring(0, otp.length() - 1) + (otp.endsWith("0") ? "1" : "0");
        ((SquareInputFrame) current(tfa, R.id.email_pin)).getEditText().setText(wrong);

        // The pin frame shows the error through its activated state.
        waitUntil(() -> current(tfa, R.id.email_pin).isActivated());
    }

    /** Turned on the e-mail step, the screen keeps the step's progress, and back still returns to the reminder. */
    @Test
    public void recreatedOnTheEmailStep_keepsItsProgressAndStep() {
        org.robolectric.android.controller.ActivityController<TFAActivity> screen = Robolectric.buildActivity(TFAActivity.class).setup();
        // Two Next clicks pass the two instruction steps and land on the e-mail step.
        for (int i = 0; i < 2; i++) {
            current(screen.get(), R.id.btn_next).performClick();
            idle();
        }
        screen.recreate();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.progress).getVisibility());
        // Back from the e-mail step must go to the reminder instruction and must not leave the
        // flow.
        screen.get().onBackPressed();
        idle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ReminderInstructionFragment);
    }

    /** Back on the mobile step and Exit in the confirmation leaves the set-up instead of showing an earlier step. */
    @Test
    public void backAndExitOnTheMobileStep_leavesTheSetUp() throws Exception {
        TFAActivity tfa = openEmailPin("ann.new@example.com");
        ((SquareInputFrame) current(tfa, R.id.email_pin)).getEditText().setText(otpSentTo("ann.new@example.com"));
        waitUntil(() -> current(tfa, R.id.edit_mobile) != null);

        tfa.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(tfa.isFinishing());
    }

    /** Opens two-factor setup after the instructions and asks for an OTP to the given email. */
    private static TFAActivity openEmailPin(String email) throws Exception {
        // The extra marks the flow as opened right after personal info was entered.
        TFAActivity tfa = Robolectric.buildActivity(TFAActivity.class,
                new Intent().putExtra("arg_is_right_after_input_personal_info", true)).setup().get();
        current(tfa, R.id.btn_next).performClick();
        // Idling after each click lets the next fragment's view exist before current() looks up
        // btn_next again.
        idle();
        current(tfa, R.id.btn_next).performClick();
        idle();

        ((EditText) current(tfa, R.id.ed_email)).setText(email);
        current(tfa, R.id.btn_next).performClick();
        waitUntil(() -> current(tfa, R.id.email_pin) != null);
        return tfa;
    }

    private static String otpSentTo(String to) throws Exception {
        return new JSONObject(TestServer.get("_stub/otp?to=" + to)).getString("otp");
    }

    /** A view of the step on screen. */
    private static View current(TFAActivity tfa, int id) {
        // findViewById gives null while the step on screen has no such id, which is what the
        // waitUntil conditions test for.
        return tfa.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView().findViewById(id);
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // This runs at most 100 rounds of 500 ms of looper time each, about 50 s simulated, with
        // 20 ms of real sleep per round.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle();
        // The condition is checked again here, so one that is still false after the last round
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // idleFor moves the paused looper's clock forward and runs every task due in that time,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
