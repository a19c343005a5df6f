/*
 * Tests the NFC page that writes a pending auto top-up onto a tapped card. open resets the stub
 * server, creates and signs in a user, then posts a card, a KYC record and an ATU status. It reads
 * that status back through the app's data source, turns NFC on and builds ATUNFCActivity with the
 * status as an extra. tap opens a pending page and delivers a simulated card's tag as a new
 * intent. ShadowSimulatedIsoDep lets the card library's IsoDep traffic reach SimulatedCard.
 * Results are read from the fragment's views, the simulated card and the stub server's card
 * record.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import device.ShadowSimulatedIsoDep;
import device.SimulatedCard;

/**
 * Job 16, stored-value card: an auto top-up waiting for activation opens the NFC setup page (as the card detail's
 * AutoTopUpObserver opens it); the card tapped on the phone gets the auto top-up written (ATUNFCPresenter through
 * the card library and the SOAP service), the server activates it with the card's ARN and the page says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class ATUNFCActivityTest {
    /**
     * The card number registered on the server and put in the intent; a tapped card with another
     * number must not be written.
     */
    private static final String CAN = "1111222233334016";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    /** A signed-in user's card with its auto top-up in the given status; its page opened. */
    private ActivityController<ATUNFCActivity> open(String atuStatus) {
        // Each test calls open once, so every test starts from an empty stub server.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230016\",\"email\":\"atu16@example.com\",\"password\":\"Password1\"}");
        String owner = TestServer.signIn("91230016").clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"name\":\"Blue card\",\"owner\":\"" + owner + "\"}");
        TestServer.post("_stub/kyc", "{\"owner\":\"91230016\",\"status\":\"A\"}");
        TestServer.post("_stub/atu", "{\"can\":\"" + CAN + "\",\"status\":\"" + atuStatus + "\"}");
        ATUStatus[] status = new ATUStatus[1];
        // The status extra is the object the app's own data source builds from the stub, not one
        // made by hand.
        app.appComponent.dataSource().getATUStatus(CAN).subscribe((s, e) -> status[0] = s);
        settle(() -> status[0] != null);
        // Both the system NFC feature and the adapter held by the app component's nfcHelper are
        // switched on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.appComponent.nfcHelper().nfcAdapter).setEnabled(true);

        Intent intent = new Intent(app, ATUNFCActivity.class).putExtra("arg_can_id", CAN)
                .putExtra("arg_card_name", "Blue card").putExtra("arg_atu_status", status[0]).putExtra("arg_is_nfc_sim", false);
        ActivityController<ATUNFCActivity> controller = Robolectric.buildActivity(ATUNFCActivity.class, intent).setup();
        TestServer.settle();
        return controller;
    }

    /** The pending auto top-up's page: the given card tapped. */
    private ATUNFCFragment tap(SimulatedCard card) {
        ActivityController<ATUNFCActivity> controller = open("Pending Activation");
        ATUNFCFragment page = (ATUNFCFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The tap prompt is visible for a pending auto top-up before any card is presented.
        assertEquals(View.VISIBLE, page.layoutTap.getVisibility());
        // A new intent carrying EXTRA_TAG delivers the card as a tag discovery would.
        controller.newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        return page;
    }

    @Test
    public void tappingThePendingCardActivatesAutoTopUp() {
        SimulatedCard card = new SimulatedCard(CAN, 500);
        ATUNFCFragment page = tap(card);
        settle(() -> page.atuInfoLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.scrollViewSuccess.getVisibility());
        assertEquals(View.VISIBLE, page.viewAtuSuccessInfo.getVisibility());
        // The screen and the card agree: 2000 cents written on the card is shown as "$ 20.00".
        assertEquals("$ 20.00", page.tvAmount.getText().toString());
        assertEquals(2000, card.autoloadAmount());
        // The server marks the card's auto top-up on only after the write.
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"auto_top_up\":true"));
    }

    @Test
    public void anotherCardTappedIsNotWrittenNorActivated() {
        SimulatedCard other = new SimulatedCard("1111222233339999", 500);
        ATUNFCFragment page = tap(other);
        settle(() -> page.layoutError.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.layoutError.getVisibility());
        assertEquals(View.GONE, page.scrollViewSuccess.getVisibility());
        // Nothing was written to the wrong card, and the server record stays false.
        assertEquals(0, other.autoloadAmount());
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"auto_top_up\":false"));
    }

    @Test
    public void activatedAutoTopUpOffersAnotherPaymentSourceAfterKyc() {
        // With status Activated the page shows the active details without any tap.
        ATUNFCActivity activity = open("Activated").get();
        ATUNFCFragment page = (ATUNFCFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        settle(() -> page.atuInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.viewAtuSuccessDetail.getVisibility());
        assertEquals(View.VISIBLE, page.btnChangePaymentOption.getVisibility());

        page.btnChangePaymentOption.performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SwitchToSPLActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits at most 80 rounds, each advancing the main looper by 100 ms of virtual time and
     * sleeping 30 ms of real time so background work can post back. It stops early once done holds
     * and returns silently when the rounds run out, leaving the caller's assertions to fail.
     */
    private static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Restores the interrupt flag cleared by the caught exception.
                Thread.currentThread().interrupt();
            }
        }
    }
}
