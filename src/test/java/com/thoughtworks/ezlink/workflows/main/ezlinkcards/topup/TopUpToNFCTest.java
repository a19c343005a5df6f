package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 14, top-up to NFC: a signed-in user's card that still waits for its sync opens the tapping page,
 * and with NFC off (this device has no adapter on) the page asks the user to turn NFC on.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpToNFCTest {
    private static final String CAN = "1111222233334444";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void withNfcOff_theTappingPageAsksToTurnItOn() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230014\",\"email\":\"nfc@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        UserEntity user = TestServer.signIn("91230014");
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"My card\",\"owner\":\"" + user.clientId + "\"}");
        // The card list screen's sync puts the card into the local cache the top-up screen reads.
        app.appComponent.dataSource().syncCardList().subscribe((cards, error) -> { });
        settle();

        // As CardDetail's TopUpResultObserver opens it for a card whose sync is not finished.
        Intent intent = new Intent(app, TopUpToNFCActivity.class).putExtra("arg_can_id", CAN);
        TopUpToNFCActivity activity = Robolectric.buildActivity(TopUpToNFCActivity.class, intent).setup().get();
        settle();

        TopUpToNFCFragment page = (TopUpToNFCFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(app.getString(R.string.open_nfc_tip), page.description.getText().toString());
        assertEquals(View.VISIBLE, page.scrollView.getVisibility());
        assertEquals(View.VISIBLE, page.btnOpenNFC.getVisibility());
        assertEquals(View.VISIBLE, page.centerMsg.getVisibility());
    }

}
