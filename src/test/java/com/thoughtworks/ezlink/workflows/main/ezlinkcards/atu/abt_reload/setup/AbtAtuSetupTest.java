/*
 * Tests ABT auto-reload setup and the status screens against the test server, and provides static
 * helpers the other auto top-up tests reuse. seedCard resets the server, creates and signs in a
 * user, gives them the card and optionally a saved bank card, and returns the card entity from the
 * app's own card sync. confirmForResult waits for and taps the confirm button and checks the
 * result page. atuSource reads which source of funds the reload uses. settle polls the main looper
 * until a condition holds or its round limit runs out. Tests that call seedCard start from a
 * freshly reset server.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.atu.AtuInfoResponse;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPendingActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuResultActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuTerminatedActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.activated.AbtAtuActivatedActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 17, ABT auto-reload: a KYC-verified user's account-based card opens the setup page (as AbtKycStatusCallback
 * opens it), confirms reload from the primary bank card, and the pre-authorisation settles: the result page says so
 * and the server holds the card's auto-reload as activated.
 */
@RunWith(RobolectricTestRunner.class)
public class AbtAtuSetupTest {
    /**
     * Shared by all three tests; each seedCard call resets the server first, so reusing it carries
     * no records over.
     */
    private static final String CAN = "1000200030004017";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void confirmingWithTheBankCardActivatesAutoReload() {
        CardEntity[] card = {seedCard("91230017", CAN, "ABT", true)};

        Intent intent = new Intent(app, AbtAtuSetupActivity.class).putExtra("arg_card_entity", card[0]);
        AbtAtuSetupActivity activity = Robolectric.buildActivity(AbtAtuSetupActivity.class, intent).setup().get();
        Intent result = confirmForResult(activity);
        // The server's card record now has auto_top_up set to true.
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"auto_top_up\":true"));
    }

    @Test
    public void confirmingWithADirectDebitAccountActivatesAutoReloadFromIt() {
        CardEntity card = seedCard("91231017", CAN, "ABT", false);
        // seedCard ran with withSof false, so this direct debit account with fund_type "DDA" is
        // the only source of funds the page can offer.
        TestServer.post("_stub/sofs", "{\"owner\":\"91231017\",\"number\":\"0000000000001234\",\"fund_type\":\"DDA\"}");

        Intent intent = new Intent(app, AbtAtuSetupActivity.class).putExtra("arg_card_entity", card);
        confirmForResult(Robolectric.buildActivity(AbtAtuSetupActivity.class, intent).setup().get());
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"auto_top_up\":true"));
        assertEquals("DDA", atuSource(CAN).getSofType());
    }

    @Test
    public void fromTheCardDetail_eachStatusOpensItsScreenAndTerminateEndsAutoReload() {
        CardEntity card = seedCard("91232017", CAN, "ABT", true);
        TestServer.post("_stub/toggles", "{\"abt_atu\":\"ON\"}");
        // Each pair is a server status and the page class its auto top-up row should open;
        // "Limited" opens the terminated page.
        String[][] screens = {{"Pending Activation", AbtAtuPendingActivity.class.getName()},
                {"Limited", AbtAtuTerminatedActivity.class.getName()}, {"Activated", AbtAtuActivatedActivity.class.getName()}};
        Intent opened = null;
        for (String[] status : screens) {
            // Overwrites the card's status on the server before a fresh detail reads it.
            TestServer.post("_stub/atu", "{\"can\":\"" + CAN + "\",\"status\":\"" + status[0] + "\"}");
            // The card's detail, as the My TalriTix list opens it; its auto top-up row opens the screen of the status.
            Intent toDetail = new Intent(app, CardDetailActivity.class).putExtra("arg_can_id", CAN)
                    .putExtra("arg_card_entity", card).putExtra("arg_edit_name", false).putExtra("arg_disable_add", false);
            CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, toDetail).setup().get();
            TestServer.settle();
            detail.getSupportFragmentManager().findFragmentByTag("AbtCardDetailFragment").requireView().findViewById(R.id.auto_topup).performClick();
            settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
            opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(status[1], opened.getComponent().getClassName());
        }
        // These two pages are built without extras; the test only needs their setup to complete
        // without throwing.
        Robolectric.buildActivity(AbtAtuPendingActivity.class).setup();
        Robolectric.buildActivity(AbtAtuTerminatedActivity.class).setup();

        // opened is the last round's intent, so this is the Activated page opened with the
        // detail's extras.
        AbtAtuActivatedActivity activated = Robolectric.buildActivity(AbtAtuActivatedActivity.class, opened).setup().get();
        activated.findViewById(R.id.abt_atu_terminate).performClick();
        // The page finishes once termination is done; the polling waits for that before reading
        // its result code.
        settle(activated::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activated).getResultCode());
        // A one-element array holds the callback's value, because a lambda can only capture
        // effectively final locals.
        com.thoughtworks.ezlink.models.atu.ATUStatus[] now = new com.thoughtworks.ezlink.models.atu.ATUStatus[1];
        // The callback gets (status, error). If the call fails, now[0] stays null, settle runs out
        // its rounds, and the check below fails.
        app.appComponent.dataSource().getAtuStatus(CAN).subscribe((s, e) -> now[0] = s);
        settle(() -> now[0] != null);
        assertTrue(now[0].isDeactivated());
    }

    /** Confirms the auto-reload page once its button is enabled; the result page it opens reports success. */
    public static Intent confirmForResult(android.app.Activity activity) {
        // The confirm button turns on only after the page has finished loading, so the helper
        // waits for that instead of clicking at once.
        settle(() -> activity.findViewById(R.id.abt_atu_confirm).isEnabled());
        activity.findViewById(R.id.abt_atu_confirm).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbtAtuResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page's message is the assertion message, so a failed reload prints the text
        // the page would show.
        assertTrue(result.getStringExtra("arg_message"), result.getBooleanExtra("arg_result", false));
        return result;
    }

    /** The source of funds the server's auto-reload of the card charges, as the app reads it. */
    public static SOFEntity atuSource(String can) {
        AtuInfoResponse[] info = new AtuInfoResponse[1];
        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource().getAbtAtuInfo(can).subscribe((r, e) -> info[0] = r);
        settle(() -> info[0] != null);
        return info[0].sofCard;
    }

    /** A signed-in user (mobile) holding the card (can, type), with a saved bank card if withSof; the card as the card list's sync gives it. */
    public static CardEntity seedCard(String mobile, String can, String type, boolean withSof) {
        // Reset first so records left by another test cannot collide with this user or CAN.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + mobile + "\",\"email\":\"u" + mobile + "@example.com\",\"password\":\"Password1\"}");
        // The card record is owned by the user's clientId, while the saved bank card below is
        // keyed by the mobile.
        String owner = TestServer.signIn(mobile).clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + can + "\",\"type\":\"" + type + "\",\"owner\":\"" + owner + "\"}");
        // The optional bank card's number is the same one the top-up test pays with successfully.
        if (withSof) TestServer.post("_stub/sofs", "{\"owner\":\"" + mobile + "\",\"number\":\"4242424242424242\"}");
        // The card list's sync (it answers on the main thread) gives the card entity the card detail holds.
        CardEntity[] card = new CardEntity[1];
        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource().syncCardList()
                .subscribe((cards, e) -> card[0] = cards == null ? null : cards.get(0));
        // Just after a reset this user holds one card, so the sync's first entry is the seeded
        // one.
        settle(() -> card[0] != null);
        return card[0];
    }

    /**
     * At most 150 rounds. Each round advances the main looper by 100 ms and sleeps 50 ms of real
     * time so background threads can answer. The worst case is 15 s of looper time and 7.5 s of
     * real time, after which it returns silently and the caller's next check fails.
     */
    public static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps polling until done or out of rounds.
                Thread.currentThread().interrupt();
            }
        }
    }
}
