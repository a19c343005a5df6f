/*
 * Tests reporting a stored-value card lost or stolen and nominating the card that takes its
 * balance. Server state comes from seedCard and TestServer stub posts; screens are built one at a
 * time with Robolectric, each from the intent the previous screen started. Results are handed back
 * by hand with receiveResult. Each test waits on the imported settle helper before steps that
 * depend on asynchronous work. It then checks the stub server's card records and, in the second
 * test, the card list and detail pages rebuilt from fresh activities.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking;

import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.seedCard;
import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.MyCardsTest;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.CanBlockListActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.NominateSuccessActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 18, stored-value card: with no other card to take the balance, the nominate page (shown once KYC has passed)
 * asks AddCardActivity to hand back the card the user adds there; confirming blocks the lost card on the server.
 * From the card detail's block item with another card to take the balance, the user reports the card stolen and picks
 * the other card from the list; the server records the stolen card pending block, the card list shows it so and the
 * card's detail shows it reported stolen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLostNominateTest {
    /**
     * The card being blocked in both tests.
     */
    private static final String CAN = "1111222233334018";
    /**
     * The card nominated to take the lost card's balance.
     */
    private static final String NOMINEE = "8009100012345018";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void addedCardTakesTheBalanceOfTheBlockedCard() {
        CardEntity[] card = {seedCard("91230018", CAN, "CBT", false)};
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"1500\",\"owner\":\"91230018\"}");

        Intent intent = new Intent(app, ReportLostActivity.class).putExtra("extra_card_entity", card[0]);
        ReportLostActivity activity = Robolectric.buildActivity(ReportLostActivity.class, intent).setup().get();
        // The nominate page is shown directly for the "LOST" case rather than reached through the
        // report steps.
        activity.showNominateFragment(card[0], "LOST");
        // findViewById is null until the nominate fragment is attached, so the wait checks
        // presence before enabled.
        settle(() -> activity.findViewById(R.id.addTalritix) != null && activity.findViewById(R.id.addTalritix).isEnabled());
        activity.findViewById(R.id.addTalritix).performClick();
        // The add-card screen is started straight from the click, so it is read without waiting.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("from_nominate_page", false));

        // The user types the new card's number on the add-card screen; what it hands back goes to the nominate page.
        TestServer.post("_stub/cards", "{\"can\":\"" + NOMINEE + "\",\"type\":\"CBT\"}");
        // Built from the same intent, so it carries from_nominate_page and hands its card back
        // instead of staying open.
        AddCardActivity adding = Robolectric.buildActivity(AddCardActivity.class, add).setup().get();
        AddCardTypeCanFragment page = (AddCardTypeCanFragment) adding.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        page.canInput.setText(NOMINEE);
        page.doneButton.performClick();
        // Finishing is the sign that the add-card screen has set its result.
        settle(adding::isFinishing);
        // Hands the added card back to the report page under the intent it started.
        shadowOf(activity).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        settle(() -> activity.findViewById(R.id.confirmTv).isEnabled());
        activity.findViewById(R.id.confirmTv).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(NominateSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(NOMINEE, done.getStringExtra("EXTRA_NOMINATED_CAN"));
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"card_status\":\"pending block\""));
        // The nominee was posted without a balance, so 1500 cents here is the balance moved from
        // the lost card.
        assertTrue(TestServer.get("_stub/cards/" + NOMINEE).contains("\"balance_cents\":1500"));
    }


    @Test
    public void fromTheCardDetail_theLostCardIsBlockedIntoAnotherCardAndTheListShowsIt() {
        // The same lost card, now seeded for another mobile number with a KYC record and a second
        // card of its own.
        CardEntity card = seedCard("91230019", CAN, "CBT", false);
        TestServer.post("_stub/kyc", "{\"owner\":\"91230019\",\"status\":\"A\"}");
        TestServer.post("_stub/cards", "{\"can\":\"" + NOMINEE + "\",\"type\":\"CBT\",\"owner\":\"91230019\"}");
        boolean[] synced = {false};
        app.appComponent.dataSource().syncCardList().subscribe((cards, e) -> synced[0] = true);
        // The sync loads the nominee into the app so the block list has another card to offer.
        settle(() -> synced[0]);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Intent open = new Intent(app, CardDetailActivity.class).putExtra("arg_card_entity", card);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, open).setup().get();
        // The block menu item is clicked only after the stored-value detail fragment is attached.
        settle(() -> detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment") != null);
        shadowOf(detail).clickMenuItem(R.id.menu_block);
        Intent report = shadowOf(detail).getNextStartedActivity();

        ReportLostActivity activity = Robolectric.buildActivity(ReportLostActivity.class, report).setup().get();
        activity.findViewById(R.id.report_lost_stolen).performClick();
        activity.findViewById(R.id.report_lost_continue).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CanBlockListActivity.class.getName(), list.getComponent().getClassName());
        CanBlockListActivity choose = Robolectric.buildActivity(CanBlockListActivity.class, list).setup().get();
        // The block list has no view id; it is taken as the first child of the activity's content
        // view.
        ListView cards = (ListView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        settle(() -> cards.getAdapter() != null);
        // Clicks position 0, the first card offered, with no row view and id 0.
        cards.performItemClick(null, 0, 0);
        settle(() -> shadowOf(choose).peekNextStartedActivity() != null);
        assertEquals(NominateSuccessActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"case_subtype\":\"stolen\""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TalriTixCardsFragment[] page = new TalriTixCardsFragment[1];
        // The assignment inside the condition keeps the last fragment found, and the wait lasts
        // until at least one list item carries a card.
        settle(() -> (page[0] = MyCardsTest.find(main.getSupportFragmentManager())) != null
                && page[0].talriTixCardsRecyclerViewAdapter.getItems().stream().anyMatch(i -> i.getCardEntity() != null));
        assertTrue(page[0].talriTixCardsRecyclerViewAdapter.getItems().stream().anyMatch(
                i -> i.getCardEntity() != null && CAN.equals(i.getCardEntity().can) && "pending block".equals(i.getCardEntity().statusCategory)));
        // The reported card's detail: its block button shows when and why it was reported.
        CardEntity reported = page[0].talriTixCardsRecyclerViewAdapter.getItems().stream()
                .filter(i -> i.getCardEntity() != null && CAN.equals(i.getCardEntity().can)).findFirst().get().getCardEntity();
        // Opened with the entity taken from the list, so the detail reflects the pending block
        // status.
        CardDetailActivity again = Robolectric.buildActivity(CardDetailActivity.class, new Intent(app, CardDetailActivity.class).putExtra("arg_card_entity", reported)).setup().get();
        settle(() -> again.findViewById(R.id.block) != null && again.findViewById(R.id.block).isShown());
        again.findViewById(R.id.block).performClick();
        ReportLostActivity shown = Robolectric.buildActivity(ReportLostActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        String message = ((TextView) shown.findViewById(R.id.blocking_detail_message)).getText().toString();
        // The full message is passed as the failure text so a mismatch shows what was displayed.
        assertTrue(message, message.contains("(stolen)"));
    }
}
