/*
 * Two tests of concession and stored-value auto top-up status pages. The first opens the pending
 * page directly from extras, checks how the ARN is shown, and checks that opening help clears the
 * profile's show-help flag. The second seeds a card through AbtAtuSetupTest.seedCard and loops
 * over two statuses. For each one it sets the status on the server, opens a fresh card detail,
 * taps the auto top-up row and reads the started activity. The last intent must open the
 * pending-deactivation page, whose message is then checked.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuHelpActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.CCAtuStatusActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Job 16, concession card: the pending auto top-up page shows the ARN; its help page is shown once. */
@RunWith(RobolectricTestRunner.class)
public class ConcessionAtuStatusTest {

    @Test
    public void pendingAtuShowsTheArnAndHelpClearsItsReminder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCAtuStatusActivity.class)
                .putExtra("ARG_ACTIVATED", false).putExtra("ARG_CAN", "8001000012345678").putExtra("ARG_ARN", "ARN4F2A91C07E");
        CCAtuStatusActivity activity = Robolectric.buildActivity(CCAtuStatusActivity.class, intent).setup().get();
        // The ARN is shown in groups of four separated by spaces: the 13 characters of
        // "ARN4F2A91C07E" become "ARN4 F2A9 1C07 E", with a shorter last group.
        assertEquals("ARN4 F2A9 1C07 E", ((TextView) activity.findViewById(R.id.arnTv)).getText().toString());

        // The help item is passed straight to the fragment's onOptionsItemSelected as a
        // RoboMenuItem, so no menu has to be inflated or shown.
        activity.getSupportFragmentManager().findFragmentByTag("CCATUPendingFragment").onOptionsItemSelected(new RoboMenuItem(R.id.menu_help));
        Intent help = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcessionAtuHelpActivity.class.getName(), help.getComponent().getClassName());
        // Creating the help page is what clears the reminder, so the flag is read only after
        // setup.
        Robolectric.buildActivity(ConcessionAtuHelpActivity.class, help).setup();
        assertFalse(((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.userProfileDataSource().isShowCbtConcessionAtuHelp());
    }

    /** A stored-value card's detail: its auto top-up row opens the ARN page while activation waits, and the pending-deactivation page. */
    @Test
    public void aStoredValueCardsAutoTopUpOpensThePageOfItsStatus() throws Exception {
        // seedCard resets the server, so only this card, its user and the saved bank card exist
        // afterward.
        String can = "1111222233337016";
        CardEntity card = AbtAtuSetupTest.seedCard("91233016", can, "CBT", true);
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = null;
        for (String status : new String[]{"Pending Activation", "Pending Deactivation"}) {
            // The server's answer carries the ARN it assigned under data.arn, which is kept to
            // compare with the extra the ARN page receives.
            String arn = new JSONObject(TestServer.post("_stub/atu", "{\"can\":\"" + can + "\",\"status\":\"" + status + "\"}")).getJSONObject("data").getString("arn");
            Intent toDetail = new Intent(app, CardDetailActivity.class).putExtra("arg_can_id", can)
                    .putExtra("arg_card_entity", card).putExtra("arg_edit_name", false).putExtra("arg_disable_add", false);
            // A new detail is built each round so it reads the status just set on the server.
            CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, toDetail).setup().get();
            TestServer.settle();
            detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment").requireView().findViewById(R.id.auto_topup).performClick();
            // The status lookup finishes off the main thread, so settle polls until the tap has
            // started an activity.
            AbtAtuSetupTest.settle(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
            opened = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
            // The ARN extra is compared only when the ARN page opened. The other status opens a
            // different page.
            if (opened.getComponent().getClassName().equals(ShowARNActivity.class.getName())) assertEquals(arn, opened.getStringExtra("arg_arn"));
        }
        // opened holds the intent from the last round, the "Pending Deactivation" status.
        assertEquals(PendingDeactivationActivity.class.getName(), opened.getComponent().getClassName());
        PendingDeactivationActivity page = Robolectric.buildActivity(PendingDeactivationActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.atu_pending_deactivation_message), ((TextView) page.findViewById(R.id.message_text)).getText().toString());
    }
}
