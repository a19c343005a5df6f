package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking;

import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.seedCard;
import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.NominateSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 18, stored-value card: with no other card to take the balance, the nominate page (shown once KYC has passed)
 * asks AddCardActivity to hand back the card it adds; confirming blocks the lost card on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLostNominateTest {
    private static final String CAN = "1111222233334018";
    private static final String NOMINEE = "1111222233335018";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void addedCardTakesTheBalanceOfTheBlockedCard() {
        CardEntity[] card = {seedCard("91230018", CAN, "CBT", false)};

        Intent intent = new Intent(app, ReportLostActivity.class).putExtra("extra_card_entity", card[0]);
        ReportLostActivity activity = Robolectric.buildActivity(ReportLostActivity.class, intent).setup().get();
        activity.showNominateFragment(card[0], "LOST");
        settle(() -> activity.findViewById(R.id.addTalritix) != null && activity.findViewById(R.id.addTalritix).isEnabled());
        activity.findViewById(R.id.addTalritix).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("from_nominate_page", false));

        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("result_can_added", NOMINEE));
        settle(() -> activity.findViewById(R.id.confirmTv).isEnabled());
        activity.findViewById(R.id.confirmTv).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(NominateSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(NOMINEE, done.getStringExtra("EXTRA_NOMINATED_CAN"));
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"card_status\":\"blocked\""));
    }

}
