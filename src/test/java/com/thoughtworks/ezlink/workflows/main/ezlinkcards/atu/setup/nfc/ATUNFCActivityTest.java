package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.atu.ATUStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 16, stored-value card: an auto top-up waiting for activation opens the NFC setup page (as the card detail's
 * AutoTopUpObserver opens it); tapping the card activates it on the server with the card's ARN and the page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ATUNFCActivityTest {
    private static final String CAN = "1111222233334016";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void tappingThePendingCardActivatesAutoTopUp() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230016\",\"email\":\"atu16@example.com\",\"password\":\"Password1\"}");
        String owner = TestServer.signIn("91230016").clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"name\":\"Blue card\",\"owner\":\"" + owner + "\"}");
        TestServer.post("_stub/atu", "{\"can\":\"" + CAN + "\",\"status\":\"Pending Activation\"}");
        // As the card detail's auto top-up item reads it (the answer comes on the main thread).
        ATUStatus[] status = new ATUStatus[1];
        app.appComponent.dataSource().getATUStatus(CAN).subscribe((s, e) -> status[0] = s);
        settle(() -> status[0] != null);

        Intent intent = new Intent(app, ATUNFCActivity.class).putExtra("arg_can_id", CAN)
                .putExtra("arg_card_name", "Blue card").putExtra("arg_atu_status", status[0]).putExtra("arg_is_nfc_sim", false);
        ATUNFCActivity activity = Robolectric.buildActivity(ATUNFCActivity.class, intent).setup().get();
        TextView message = activity.findViewById(R.id.cc_atu_nfc_message);
        assertEquals(app.getString(R.string.cc_atu_nfc_tap, "Blue card"), message.getText().toString());

        activity.findViewById(R.id.cc_atu_nfc_tapped).performClick();
        settle(() -> message.getText().toString().equals(app.getString(R.string.atu_nfc_done, 0.0)));
        assertEquals(app.getString(R.string.atu_nfc_done, 0.0), message.getText().toString());
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"auto_top_up\":true"));
    }

    private static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
