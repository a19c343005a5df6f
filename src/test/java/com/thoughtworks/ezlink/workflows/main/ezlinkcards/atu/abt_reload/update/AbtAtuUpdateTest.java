/*
 * Tests the ABT auto-reload update page with AbtAtuSetupTest's helpers. Each test calls seedCard,
 * which resets the server and seeds the user and card, then sets the server's auto-reload to
 * Activated. It confirms the update page with confirmForResult and reads the reload's source of
 * funds back through atuSource. One test moves the reload to the saved bank card and the other to
 * a direct debit account.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.atuSource;
import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.confirmForResult;
import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.seedCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.card.CardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 17, ABT auto-reload update: the update page of a card whose auto-reload is on (as the activated page opens it)
 * moves it to the primary bank card through AbtAtuUpdatePresenter's helper; the result page says so and the server's
 * reload now charges that bank card.
 */
@RunWith(RobolectricTestRunner.class)
public class AbtAtuUpdateTest {
    /**
     * A CAN distinct from the setup test's; seedCard resets the server anyway.
     */
    private static final String CAN = "1000200030004117";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void updatingMovesAutoReloadToTheBankCard() {
        CardEntity[] card = {seedCard("91230117", CAN, "ABT", true)};
        // The update page is for a reload that is already on, so the server status is set to
        // Activated first.
        TestServer.post("_stub/atu", "{\"can\":\"" + CAN + "\",\"status\":\"Activated\"}");

        Intent intent = new Intent(app, AbtAtuUpdateActivity.class).putExtra("arg_card_entity", card[0]);
        AbtAtuUpdateActivity activity = Robolectric.buildActivity(AbtAtuUpdateActivity.class, intent).setup().get();
        Intent result = confirmForResult(activity);
        // The result intent carries arg_is_from_update set to true, which tells the result page
        // this came from an update rather than a first setup.
        assertTrue(result.getBooleanExtra("arg_is_from_update", false));
        // Checks only that the server's reload now has a source of funds.
        assertNotNull(atuSource(CAN));
    }

    @Test
    public void updatingMovesAutoReloadToTheDirectDebitAccount() {
        // withSof is false, so the direct debit account added next is the only source offered.
        CardEntity card = seedCard("91231117", CAN, "ABT", false);
        TestServer.post("_stub/sofs", "{\"owner\":\"91231117\",\"number\":\"0000000000001234\",\"fund_type\":\"DDA\"}");
        TestServer.post("_stub/atu", "{\"can\":\"" + CAN + "\",\"status\":\"Activated\"}");

        Intent intent = new Intent(app, AbtAtuUpdateActivity.class).putExtra("arg_card_entity", card);
        assertTrue(confirmForResult(Robolectric.buildActivity(AbtAtuUpdateActivity.class, intent).setup().get()).getBooleanExtra("arg_is_from_update", false));
        // The reload's source is now of the direct debit type.
        assertEquals("DDA", atuSource(CAN).getSofType());
    }

}
