package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import device.ShadowSimulatedIsoDep;
import device.SimulatedCard;


/**
 * Job 14, top-up to NFC: a signed-in user's card that still waits for its sync opens the tapping page; with NFC
 * off the page asks the user to turn NFC on; with NFC on, tapping the card writes
 * the paid top-up onto it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class TopUpToNFCTest {
    private static final String CAN = "1111222233334444";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    /** A signed-in user's card (balance in cents), with a paid top-up of pendingCents the server has not yet written. */
    private ActivityController<TopUpToNFCActivity> open(String can, int balance, int pendingCents, boolean nfcOn) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.appComponent.nfcHelper().nfcAdapter).setEnabled(nfcOn);
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230014\",\"email\":\"nfc@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        UserEntity user = TestServer.signIn("91230014");
        TestServer.post("_stub/cards", "{\"can\":\"" + can + "\",\"type\":\"CBT\",\"balance\":\"" + balance + "\",\"name\":\"My card\",\"owner\":\"" + user.clientId + "\"}");
        if (pendingCents > 0) TestServer.post("_stub/nfc/topup?can=" + can + "&amount=" + pendingCents, "{}");
        // The card list screen's sync puts the card into the local cache the top-up screen reads, and the card
        // detail's sync-status check stores its pending top-up there.
        app.appComponent.dataSource().syncCardList().subscribe((cards, error) -> { });
        settle();
        app.appComponent.dataSource().getSyncStatus(can).subscribe((status, error) -> { });
        settle();
        // As CardDetail's TopUpResultObserver opens it for a card whose sync is not finished.
        Intent intent = new Intent(app, TopUpToNFCActivity.class).putExtra("arg_can_id", can);
        ActivityController<TopUpToNFCActivity> controller = Robolectric.buildActivity(TopUpToNFCActivity.class, intent).setup();
        settle();
        return controller;
    }

    private static TopUpToNFCFragment page(ActivityController<TopUpToNFCActivity> controller) {
        return (TopUpToNFCFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void tap(ActivityController<TopUpToNFCActivity> controller, SimulatedCard card) {
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        settle();
    }

    @Test
    public void withNfcOff_theTappingPageAsksToTurnItOn() {
        TopUpToNFCFragment page = page(open(CAN, 1250, 0, false));
        assertEquals(app.getString(R.string.open_nfc_tip), page.description.getText().toString());
        assertEquals(View.VISIBLE, page.scrollView.getVisibility());
        assertEquals(View.VISIBLE, page.btnOpenNFC.getVisibility());
        assertEquals(View.VISIBLE, page.centerMsg.getVisibility());
    }

    /** Leaving the page stops only the guide's own steps: work another view of the page has posted still runs. */
    @Test
    public void leavingThePage_keepsWorkOtherViewsPosted() {
        ActivityController<TopUpToNFCActivity> controller = open(CAN, 1250, 0, true);
        boolean[] ran = {false};
        page(controller).description.postDelayed(() -> ran[0] = true, 100);
        controller.pause();
        settle();
        assertTrue(ran[0]);
    }

    @Test
    public void tappedCardTakesThePendingTopUpOnce() {
        SimulatedCard card = new SimulatedCard("8009100012347001", 1250);
        ActivityController<TopUpToNFCActivity> controller = open(card.can, 1250, 500, true);

        tap(controller, card);
        TopUpToNFCFragment page = page(controller);
        assertEquals(View.VISIBLE, page.scrollViewSuccess.getVisibility());
        // The success panel shows the balance read back from the card.
        assertEquals("$17.50", page.tvAmount.getText().toString());
        assertEquals(1750, card.balance());
        assertEquals("0", TestServer.get("_stub/nfc/topup?can=" + card.can).replaceAll(".*\"amount\":(\\d+).*", "$1"));
    }

    @Test
    public void anotherCardTapped_isNotToppedUp() {
        ActivityController<TopUpToNFCActivity> controller = open("8009100012347002", 1250, 500, true);
        SimulatedCard other = new SimulatedCard("8009100012347003", 900);

        tap(controller, other);
        TopUpToNFCFragment page = page(controller);
        assertEquals(app.getString(R.string.you_can_only_top_up_following_card), page.description.getText().toString());
        assertEquals(View.VISIBLE, page.tvCanIdInError.getVisibility());
        assertEquals(900, other.balance());
    }
}
