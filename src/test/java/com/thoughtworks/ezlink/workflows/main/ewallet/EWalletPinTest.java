package com.thoughtworks.ezlink.workflows.main.ewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.update.UpdatePinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The payment PIN screens of a signed-in user against the stub server: wallet set-up and PIN change. */
@RunWith(RobolectricTestRunner.class)
public class EWalletPinTest {
    static final String MOBILE = "91230001";

    @Before
    public void signIn() {
        seedUser();
    }

    /** A user with this mobile number, signed in to the app. */
    static void seedUser() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + MOBILE + "\",\"email\":\"amy@example.com\",\"password\":\"Password1\"}");
        UserEntity user = new RemoteDataSourceModule().provideGson()
                .fromJson(TestServer.post("_stub/login", "{\"mobile_or_email\":\"" + MOBILE + "\"}"), UserEntity.class);
        TalriTixApplication.get(RuntimeEnvironment.getApplication()).appComponent.accountUtil().saveAccount(user, false);
    }

    static void typePin(Activity screen, String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.pin_code)).setText(pin);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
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
        typePin(screen, "135790");
        typePin(screen, "135791");
        assertTrue(errorShown(screen));
        assertEquals(screen.getString(R.string.pin_code_not_match), ((TextView) screen.findViewById(R.id.error_message)).getText().toString());
        assertFalse(screen.isFinishing());

        typePin(screen, "135790");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getParcelableExtra(InputPinCodeActivity.EXTRA_EWALLET));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin_failures\":0"));
    }

    @Test
    public void changeNeedsTheCurrentPin() throws Exception {
        TestServer.post("_stub/wallets", "{\"owner\":\"" + MOBILE + "\",\"pin\":\"123456\"}");
        UpdatePinActivity wrong = Robolectric.buildActivity(UpdatePinActivity.class,
                new Intent().putExtra(UpdatePinActivity.EXTRA_OLD_PIN_CODE, "111111")).setup().get();
        typePin(wrong, "654321");
        typePin(wrong, "654321");
        waitFor(() -> errorShown(wrong));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin_failures\":1"));

        UpdatePinActivity screen = Robolectric.buildActivity(UpdatePinActivity.class,
                new Intent().putExtra(UpdatePinActivity.EXTRA_OLD_PIN_CODE, "123456")).setup().get();
        typePin(screen, "654321");
        typePin(screen, "654321");
        waitFor(() -> screen.findViewById(R.id.done) != null);
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin_failures\":0"));
    }
}
