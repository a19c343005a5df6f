/*
 * Exercises sign-up flows under Robolectric against a local test server. The two
 * RegistrationActivity tests fill the info form with enterInfo and follow the asynchronous pages
 * by polling with waitUntil. They locate inputs by type with find, which only returns views
 * currently shown. The happy path types the OTP the server recorded, sets a password and confirms
 * the new user can log in; a mobile already taken must turn Next off and send no OTP. The two
 * RegisterActivity tests check that a chosen birthday survives recreation and that a success page
 * destroyed before its delayed close leaves the activity unfinished.
 */
package com.thoughtworks.ezlink.workflows.register_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.input.BoxInput;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.workflows.register.success.SuccessFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 7, the v2 sign-up: user info -> mobile OTP -> password creates the user on the server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationV2Test {

    @Before
    public void resetServer() {
        // A fresh server per test keeps users from one test from making a mobile look taken in
        // another.
        TestServer.reset();
    }

    @Test
    public void infoThenSmsOtpThenPassword_createsTheUser() throws Exception {
        RegistrationActivity reg = enterInfo("ann@example.com", "91234567");

        // The OTP page sends an SMS at once; the user types the code from it.
        waitUntil(() -> !find(reg, BoxInput.class).isEmpty());
        // sent returns null while the stub has no OTP for this number, so this waits until the SMS
        // step has run.
        waitUntil(() -> sent("_stub/otp?to=91234567", null) != null);
        String otp = new JSONObject(TestServer.get("_stub/otp?to=91234567")).getString("otp");
        BoxInput pin = find(reg, BoxInput.class).get(0);
        // The box receives a five-character prefix before the whole code. The wait below then
        // expects the password page, which appears once the full code is in.
        pin.setText(otp.substring(0, 5));
        pin.setText(otp);

        // Two shown FormInputs mark the password page: password and confirmation. Info-page fields
        // no longer shown are skipped by find.
        waitUntil(() -> find(reg, FormInput.class).size() == 2);
        find(reg, FormInput.class).get(0).setText("Secret123");
        find(reg, FormInput.class).get(1).setText("Secret123");
        idle();
        // The submit button inside the loading button.
        find(find(reg, LoadingButton2.class).get(0), MaterialButton.class).get(0).performClick();
        // Logging in through the stub with this mobile succeeds only once the user exists, so the
        // wait ends when registration has reached the server.
        waitUntil(() -> sent("_stub/login", "{\"mobile_or_email\":\"91234567\"}") != null);

        JSONObject user = new JSONObject(sent("_stub/login", "{\"mobile_or_email\":\"91234567\"}"));
        assertEquals("ann@example.com", user.getString("email"));
    }

    @Test
    public void takenMobile_isRefused_andNextStaysOff() {
        TestServer.post("_stub/users", "{\"mobile\":\"91234567\",\"email\":\"bob@example.com\",\"password\":\"Secret123\"}");
        RegistrationActivity reg = enterInfo("ann@example.com", "91234567");
        // Next turning off is the sign that the server refused the mobile.
        waitUntil(() -> !reg.findViewById(R.id.nextBtn).isEnabled());
        idle();
        // No shown PIN box means the OTP page never opened.
        assertTrue(find(reg, BoxInput.class).isEmpty());
        assertNull(sent("_stub/otp?to=91234567", null));
    }

    /** The older sign-up's first step: its chosen birthday outlives a recreation (a turn of the phone), so Next stays on. */
    @Test
    public void basicInfo_recreated_keepsTheBirthday_andNextStaysOn() {
        ActivityController<com.thoughtworks.ezlink.workflows.register.RegisterActivity> controller =
                Robolectric.buildActivity(com.thoughtworks.ezlink.workflows.register.RegisterActivity.class).setup();
        idle();
        Activity reg = controller.get();
        ((EditText) reg.findViewById(R.id.ed_name)).setText("Ann Tan");
        reg.findViewById(R.id.ed_birthday).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 2 is March, shown below as 05/03/1990 in
        // day/month/year order.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) reg.findViewById(R.id.ed_address)).setText("1 Main Street");
        assertTrue(reg.findViewById(R.id.btn_next).isClickable());

        // recreate destroys the activity and builds a new one from its saved state, the way a
        // rotation does; the birthday must come back from that state.
        Activity again = controller.recreate().get();
        idle();
        assertEquals("05/03/1990", ((EditText) again.findViewById(R.id.ed_birthday)).getText().toString());
        assertTrue(again.findViewById(R.id.btn_next).isClickable());
    }

    /** The older sign-up closes 1.5 s after its success page; destroyed before that, it is not finished later. */
    @Test
    public void signUpSuccess_destroyedBeforeItsDelayedClose_isNotFinishedLater() {
        ActivityController<com.thoughtworks.ezlink.workflows.register.RegisterActivity> controller =
                Robolectric.buildActivity(com.thoughtworks.ezlink.workflows.register.RegisterActivity.class).setup();
        Bundle args = new Bundle();
        args.putParcelable("args_user_info", new UserEntity());
        SuccessFragment success = new SuccessFragment();
        success.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, success).commitNow();
        // This starts the delayed close. The activity is then paused, stopped and destroyed before
        // the delay runs out.
        success.finishWithResult(null);
        controller.pause().stop().destroy();
        // Advancing the looper 2 s passes the 1.5 s delay, so a close that still ran would leave
        // the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(controller.get().isFinishing());
    }

    private static RegistrationActivity enterInfo(String email, String mobile) {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((FormInput) reg.findViewById(R.id.formName)).setText("Ann Tan");
        ((FormInput) reg.findViewById(R.id.formEmail)).setText(email);
        ((FormInput) reg.findViewById(R.id.formMobile)).setText(mobile);
        ((CheckBox) reg.findViewById(R.id.formCheckbox)).setChecked(true);
        // Next is pressed with every field filled and the checkbox ticked, so the outcome depends
        // only on the server's answer for the email and mobile.
        reg.findViewById(R.id.nextBtn).performClick();
        return reg;
    }

    /** The server's answer, or null while it has nothing (yet). */
    private static String sent(String path, String json) {
        try {
            // A null body means GET; otherwise POST. The stub's IllegalStateException counts as
            // having nothing yet and becomes null, while other exceptions still propagate.
            return json == null ? TestServer.get(path) : TestServer.post(path, json);
        } catch (IllegalStateException notYet) {
            return null;
        }
    }

    private static <T extends View> List<T> find(RegistrationActivity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A view that is not shown is skipped together with its whole subtree. Matches are
        // collected depth-first in child order, so get(0) is the first match in layout order.
        if (!view.isShown()) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Polls up to 100 times. The final assertion fails the test if the condition is still
        // false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // Each idle advances the main looper by 100 ms and then sleeps 20 ms of real time so
        // background threads can post their results; an interrupt during the sleep is restored
        // rather than swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
