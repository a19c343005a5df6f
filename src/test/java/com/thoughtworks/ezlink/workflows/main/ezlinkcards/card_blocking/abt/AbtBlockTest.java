/*
 * Tests blocking a lost account-based card and two of its result screens. The first test builds a
 * fresh server with two ABT cards for one signed-in user and syncs them into the app. It opens
 * AbtBlockActivity, confirms through the action button and dialog, and checks the result page, the
 * lost card's status and the refunded balance. The other two tests build the result and progress
 * pages directly from intents and check their texts. The local settle allows up to 300 rounds of
 * 100 ms looper time.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.databinding.ActivityAbtBlockBinding;
import com.thoughtworks.ezlink.models.card.CardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 18, ABT card: the card detail's block item opens the blocking page for a lost card; the user's other
 * account-based card is offered for the refund, and confirming blocks the lost card on the server, moves its
 * balance over and shows the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class AbtBlockTest {
    /**
     * The card being blocked; its 700 balance is refunded to OTHER.
     */
    private static final String LOST = "1000200030004018";
    /**
     * The user's only other ABT card, which should be preselected for the refund.
     */
    private static final String OTHER = "1000200030004026";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void blockingALostCardRefundsToTheOtherAbtCard() {
        // Starts from an empty stub server so the two posted cards are the user's only cards.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230018\",\"email\":\"abt18@example.com\",\"password\":\"Password1\"}");
        String owner = TestServer.signIn("91230018").clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + LOST + "\",\"type\":\"ABT\",\"balance\":\"700\",\"owner\":\"" + owner + "\"}");
        TestServer.post("_stub/cards", "{\"can\":\"" + OTHER + "\",\"type\":\"ABT\",\"balance\":\"100\",\"owner\":\"" + owner + "\"}");
        CardEntity[] lost = new CardEntity[1];
        // Picks the lost card's entity out of the synced list; if it is missing, lost[0] stays
        // null and the wait below runs out.
        app.appComponent.dataSource().syncCardList().subscribe((cards, e) -> {
            for (CardEntity c : cards) if (LOST.equals(c.can)) lost[0] = c;
        });
        settle(() -> lost[0] != null);

        // As AbtCardDetailFragment.startBlockActivity opens it.
        Intent intent = new Intent(app, AbtBlockActivity.class).putExtra("ABT_CC_ARG", true).putExtra("card_entity", lost[0]);
        AbtBlockActivity activity = Robolectric.buildActivity(AbtBlockActivity.class, intent).setup().get();
        // The view model fills in the refund target on its own, which must be OTHER as the only
        // other ABT card.
        settle(() -> activity.viewModel.getSelectedCard().getValue() != null);
        assertEquals(OTHER, activity.viewModel.getSelectedCard().getValue().getCan());

        // The confirm button sits inside the action button of the page's data binding, reached
        // through the toolbar view.
        View confirm = DataBindingUtil.<ActivityAbtBlockBinding>findBinding(activity.findViewById(R.id.toolbar)).actionButton.findViewById(R.id.baseBtn);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The confirmation dialog's confirmTv carries the block forward.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbtBlockResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("SUCCESS_ARG", false));
        assertTrue(TestServer.get("_stub/cards/" + LOST).contains("\"status_category\":\"blocked\""));
        // 100 on OTHER plus the 700 refunded from LOST gives 800 cents.
        assertTrue(TestServer.get("_stub/cards/" + OTHER).contains("\"balance_cents\":800"));
    }

    @Test
    public void resultPageShowsTheTitleUnderTheMark() {
        Intent intent = new Intent(app, AbtBlockResultActivity.class).putExtra("SUCCESS_ARG", true).putExtra("ABT_CC_ARG", true)
                .putExtra("TITLE_ARG", "Being processed").putExtra("INFO_ARG", "Balance moved");
        AbtBlockResultActivity activity = Robolectric.buildActivity(AbtBlockResultActivity.class, intent).setup().get();
        // detailCC is the layout's first text under the mark, titleInfo the next one.
        assertEquals("Being processed", ((TextView) activity.findViewById(R.id.detailCC)).getText().toString());
        assertEquals("Balance moved", ((TextView) activity.findViewById(R.id.titleInfo)).getText().toString());
    }

    @Test
    public void progressPageShowsTheRefundTitleAndHidesTheCcNote() {
        Intent intent = new Intent(app, CardBlockingProgressActivity.class).putExtra("arg_card_blocking_status", "REFUNDING")
                .putExtra("ABT_CC_ARG", false);
        CardBlockingProgressActivity activity = Robolectric.buildActivity(CardBlockingProgressActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.card_blocking_refunding),
                ((TextView) activity.findViewById(R.id.statusTitleDesView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.statusTitleDesViewCC).getVisibility());
    }

    /**
     * Waits at most 300 rounds of 100 ms virtual looper time plus 30 ms real sleep, stopping early
     * once done holds and returning silently if it never does.
     */
    private static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
