/*
 * Drives a forgotten-PIN reset end to end against the test server. The payment settings preference
 * opens the form. The form takes the account, the password and an OTP read back from the server's
 * stub, and it refuses a wrong OTP before it accepts the right one. The new-PIN screen then takes
 * the PIN twice. Each screen is built from the intent that the one before it started, and the
 * outcome is checked through the app's data source and the stored wallet.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet;

import static com.thoughtworks.ezlink.workflows.main.ewallet.EWalletPinTest.MOBILE;
import static com.thoughtworks.ezlink.workflows.main.ewallet.EWalletPinTest.typePin;
import static com.thoughtworks.ezlink.workflows.main.ewallet.EWalletPinTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinDoneActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinInputNewPinActivity;
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forgotten payment PIN: account, password and OTP on the form, then a new PIN twice. */
@RunWith(RobolectricTestRunner.class)
public class ResetPinTest {

    /**
     * Runs before each test, so every test starts with the user that EWalletPinTest.seedUser puts
     * in place.
     */
    @Before
    public void signIn() {
        EWalletPinTest.seedUser();
    }

    @Test
    public void formOtpThenNewPinResetsThePin() throws Exception {
        TestServer.post("_stub/wallets", EWalletPinTest.WALLET);
        // As Profile > Payment opens it.
        PaymentActivity settings = EWalletPinTest.openPaymentSettings();
        EWalletPinTest.prefs(settings).findPreference("reset_payment_pin").performClick();
        Intent formIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ResetPinFormActivity.class.getName(), formIntent.getComponent().getClassName());
        ResetPinFormActivity form = Robolectric.buildActivity(ResetPinFormActivity.class, formIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.ed_account)).setText(MOBILE);
        ((EditText) form.findViewById(R.id.ed_password)).setText("Password1");
        EditText otpField = form.findViewById(R.id.ed_otp);
        // An ACTION_DOWN one pixel inside the field's right edge. The poll below only succeeds
        // once the stub holds an OTP for MOBILE, so this tap has to be what asks the server to
        // send one.
        otpField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, otpField.getRight() - 1, 1, 0));
        // A one-element array, so that the lambda, which may only capture effectively final
        // locals, can hand the OTP out.
        String[] otp = new String[1];
        // Polls until the stub answers with JSON holding otp. Any exception, such as no OTP having
        // been sent yet, counts as not ready.
        waitFor(() -> {
            try {
                otp[0] = new JSONObject(TestServer.get("_stub/otp?to=" + MOBILE)).getString("otp");
                return true;
            } catch (Exception e) {
                return false;
            }
        });

        // A code certain to differ from the real one: if the OTP is 111111 the field gets 222222,
        // otherwise it gets 111111.
        otpField.setText(otp[0].equals("111111") ? "222222" : "111111");
        form.findViewById(R.id.btn_next).performClick();
        TextInputLayout otpLayout = form.findViewById(R.id.til_otp);
        // The refused OTP must show as an error on the field's layout instead of letting the form
        // move on.
        waitFor(otpLayout::isErrorEnabled);

        otpField.setText(otp[0]);
        form.findViewById(R.id.btn_next).performClick();
        // The form finishing is the sign that it accepted the OTP and started the next screen.
        waitFor(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ResetPinInputNewPinActivity.class.getName(), next.getComponent().getClassName());

        ResetPinInputNewPinActivity newPin = Robolectric.buildActivity(ResetPinInputNewPinActivity.class, next).setup().get();
        typePin(newPin, "246810");
        // Typed a second time to confirm the new PIN.
        typePin(newPin, "246810");
        waitFor(newPin::isFinishing);
        assertEquals(ResetPinDoneActivity.class.getName(), shadowOf(newPin).getNextStartedActivity().getComponent().getClassName());
        // The lambdas store either the result or the error here. The wait ends on either one, and
        // only an error fails the assertion that follows.
        Object[] verified = new Object[1];
        TalriTixApplication.get(RuntimeEnvironment.getApplication()).appComponent.dataSource().verifyPin("246810")
                .subscribe(ok -> verified[0] = ok, e -> verified[0] = e);
        waitFor(() -> verified[0] != null);
        assertFalse(verified[0] instanceof Throwable);
        // The server's wallet has its PIN failure count back at zero after the reset.
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin_failures\":0"));
    }
}
