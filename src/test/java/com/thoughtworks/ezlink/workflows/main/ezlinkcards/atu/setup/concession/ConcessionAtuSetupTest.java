/*
 * Runs the concession-card auto top-up set-up in Robolectric against TestServer stubs. Each test
 * seeds a card with the shared seedCard helper, builds KycSetupATUActivity from an intent and
 * waits with the imported settle until the confirm button is enabled. It then clicks confirm and
 * checks the next activity started and the ATU status the app's data source reads back from the
 * server. The two refusal tests share refusedAt3ds, which drives the confirm dialog, the stub 3-D
 * Secure page and the web view's result back into the set-up page. The feature_toggle_cbt_pre_auth
 * preference selects which refusal path runs.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession;

import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.seedCard;
import static com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUPresenter;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardsActivity;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.ShowARNActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 16, concession card: the set-up page of a temporary concession card (as the card detail opens it) applies with
 * the primary bank card through ConcessionSetupAtuPresenter; the pre-authorisation settles and the ARN page shows the
 * auto top-up the server now holds pending activation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcessionAtuSetupTest {
    /**
     * The card number used by the first test and by refusedAt3ds, both in the intent and in the
     * status lookup, so the server record read back is the one the page set up.
     */
    private static final String CAN = "8001000012340016";
    /**
     * The Robolectric application, whose appComponent supplies the data source used to read server
     * state back.
     */
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void confirmingWithTheBankCardShowsTheArn() {
        // seedCard's trailing flag is true here and false in refusedAt3ds, which posts its own
        // payment source to _stub/sofs instead.
        CardEntity[] card = {seedCard("91231016", CAN, "CBT", true)};

        Intent intent = new Intent(app, KycSetupATUActivity.class).putExtra("arg_card_entity", card[0])
                .putExtra("arg_setup_card_type", "TEMPORARY_CC_CARD");
        // setup() runs create, start and resume, so the presenter and the views exist before they
        // are asserted on.
        KycSetupATUActivity activity = Robolectric.buildActivity(KycSetupATUActivity.class, intent).setup().get();
        assertTrue(activity.getPresenter() instanceof ConcessionSetupAtuPresenter);
        // Confirm is clicked next, so the test first waits until the page has enabled it.
        settle(() -> activity.findViewById(R.id.kyc_atu_confirm).isEnabled());
        activity.findViewById(R.id.kyc_atu_confirm).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowARNActivity.class.getName(), result.getComponent().getClassName());
        ATUStatus[] status = new ATUStatus[1];
        app.appComponent.dataSource().getConcessionCardATUStatus(CAN).subscribe((s, e) -> status[0] = s);
        settle(() -> status[0] != null);
        assertTrue(status[0].isPendingActivation());
        // Ties the ARN shown on the next page to the ARN the server now holds.
        assertEquals(status[0].arn, result.getStringExtra("arg_arn"));
    }

    @Test
    public void fromTheEzReloadService_bothCardsAreListed_theSecondChosenIsSetUpWithTheBankCardAndShowsItsArn() {
        // Three cards are in play: 6016 (seeded), 6018 (already Activated) and this one, 6017, the
        // second row the user picks.
        String can = "1111222233336017";
        seedCard("91232016", "1111222233336016", "CBT", true);
        // A card whose auto top-up is already activated is not offered again.
        TestServer.post("_stub/cards", "{\"can\":\"1111222233336018\",\"type\":\"CBT\",\"owner\":\"91232016\"}");
        TestServer.post("_stub/atu", "{\"can\":\"1111222233336018\",\"status\":\"Activated\"}");
        TestServer.post("_stub/cards", "{\"can\":\"" + can + "\",\"type\":\"CBT\",\"owner\":\"" + TestServer.signIn("91232016").clientId + "\"}");
        boolean[] synced = {false};
        // Pulls the posted cards into the app so the auto top-up list can show them; the callback
        // marks done on success or error alike.
        app.appComponent.dataSource().syncCardList().subscribe((list, e) -> synced[0] = true);
        settle(() -> synced[0]);
        TestServer.post("_stub/kyc", "{\"owner\":\"91232016\",\"status\":\"A\"}");
        // The Discover page's auto top-up service: set up lists the cards without auto top-up.
        EZReloadServiceActivity service = Robolectric.buildActivity(EZReloadServiceActivity.class).setup().get();
        service.apply.performClick();
        settle(() -> shadowOf(service).peekNextStartedActivity() != null);
        // Built from the intent the service page started, so the card list gets exactly the extras
        // that page passed.
        WaitAtuCardsActivity cards = Robolectric.buildActivity(WaitAtuCardsActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        // An explicit measure and layout at 1080x1600 px make the list create its row views before
        // getChildCount and getChildAt are read.
        cards.cardListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cards.cardListView.layout(0, 0, 1080, 1600);
        // Two rows: 6016 and 6017; 6018 is left out because its status is Activated.
        assertEquals("both cards without auto top-up show", 2, cards.cardListView.getChildCount());
        // Row index 1 is the second card, so the card picked next is 6017.
        assertEquals(can, ((TextView) cards.cardListView.getChildAt(1).findViewById(R.id.wait_can_id_view)).getText().toString());
        cards.cardListView.getChildAt(1).performClick();
        cards.nextButton.performClick();
        settle(() -> shadowOf(cards).peekNextStartedActivity() != null);

        KycSetupATUActivity setup = Robolectric.buildActivity(KycSetupATUActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        // Opened from the card list rather than with the concession set-up type, so the plain
        // presenter is expected here.
        assertTrue(setup.getPresenter() instanceof KycSetupATUPresenter);
        settle(() -> setup.findViewById(R.id.kyc_atu_confirm).isEnabled());
        setup.findViewById(R.id.kyc_atu_confirm).performClick();
        settle(() -> shadowOf(setup).peekNextStartedActivity() != null);

        Intent result = shadowOf(setup).getNextStartedActivity();
        assertEquals(ShowARNActivity.class.getName(), result.getComponent().getClassName());
        ATUStatus[] status = new ATUStatus[1];
        // This card's status is read with getATUStatus, where the first test uses
        // getConcessionCardATUStatus.
        app.appComponent.dataSource().getATUStatus(can).subscribe((s, e) -> status[0] = s);
        settle(() -> status[0] != null);
        assertTrue(status[0].isPendingActivation());
        // Building the ARN page from the same intent checks that its message is formatted with the
        // server's ARN.
        ShowARNActivity arn = Robolectric.buildActivity(ShowARNActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.atu_pending_activation_arn, status[0].arn),
                ((TextView) arn.findViewById(R.id.message_text)).getText().toString());
    }

    @Test
    public void aCardItsBankRefusesOpensTheFailedResultWhoseButtonReturnsToTheSetUp() throws Exception {
        // Without the pre-authorisation helper, the bank's 3-D Secure page returns to the presenter's Stripe callback.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("feature_toggle_cbt_pre_auth", false).commit();
        // Each refusal test passes its own mobile number to refusedAt3ds.
        KycSetupATUActivity activity = refusedAt3ds("91233016");
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConcessionAtuResultActivity.class.getName(), opened.getComponent().getClassName());
        ConcessionAtuResultActivity result = Robolectric.buildActivity(ConcessionAtuResultActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.abt_result_title_fail), ((TextView) result.findViewById(R.id.result_title)).getText().toString());
        assertEquals(app.getString(R.string.abt_atu_result_content_fail), ((TextView) result.findViewById(R.id.result_message)).getText().toString());
        result.findViewById(R.id.button).performClick();
        assertTrue(result.isFinishing());
        // The result page's button finishes it with RESULT_OK, which is then handed back to the
        // set-up page.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Back on the set-up page, which stays open for another try.
        shadowOf(activity).receiveResult(opened, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Both conditions must hold: the page did not finish, and confirm can be pressed again.
        assertTrue(!activity.isFinishing() && activity.findViewById(R.id.kyc_atu_confirm).isEnabled());
    }

    /** With the pre-authorisation helper (the default), a card its bank refuses is set up neither on the server nor on the screen. */
    @Test
    public void withThePreAuthorisation_aCardItsBankRefusesIsNotSetUp() throws Exception {
        KycSetupATUActivity activity = refusedAt3ds("91234016");
        // findViewById returns null until the notice is added, so the wait is on its presence.
        settle(() -> activity.findViewById(R.id.notice) != null);
        assertEquals("Auto top-up is not set up for this card.", ((TextView) activity.findViewById(R.id.notice)).getText().toString());
        // Neither the ARN page nor the result page was started.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        Object[] answer = new Object[1];
        app.appComponent.dataSource().getConcessionCardATUStatus(CAN).subscribe((status, e) -> answer[0] = status != null ? status : e);
        settle(() -> answer[0] != null);
        assertTrue(answer[0] instanceof Throwable);
    }

    /** The set-up page of the concession card with a bank card that asks for 3-D Secure; the bank refuses it on its page. */
    private KycSetupATUActivity refusedAt3ds(String mobile) throws Exception {
        CardEntity card = seedCard(mobile, CAN, "CBT", false);
        // The payment source is posted for the same mobile before the page opens, so the set-up
        // uses it.
        TestServer.post("_stub/sofs", "{\"owner\":\"" + mobile + "\",\"number\":\"4000000000003063\"}");
        Intent intent = new Intent(app, KycSetupATUActivity.class).putExtra("arg_card_entity", card)
                .putExtra("arg_setup_card_type", "TEMPORARY_CC_CARD");
        KycSetupATUActivity activity = Robolectric.buildActivity(KycSetupATUActivity.class, intent).setup().get();
        settle(() -> activity.findViewById(R.id.kyc_atu_confirm).isEnabled());
        activity.findViewById(R.id.kyc_atu_confirm).performClick();
        // Confirm first opens a dialog; its positive button continues the set-up.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-thread tasks starts the web page activity before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPage = shadowOf(activity).getNextStartedActivity();
        // The last path segment of args_url names the stub 3-D Secure page to answer; a URL ending
        // in "/3ds/abc" gives "abc".
        String pageUrl = toPage.getStringExtra("args_url");
        // The bank refuses the card on its page, which sends the web view back to the app.
        String returnUrl = new JSONObject(TestServer.post("_stub/stripe/3ds/" + pageUrl.substring(pageUrl.lastIndexOf('/') + 1),
                "{\"result\":\"fail\"}")).getString("redirect");
        // Built from the same intent the set-up page started, so it loads that page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        // The redirect is handed straight to the web view client as if the page had navigated
        // there; the result read on the next line comes from how the client handles it.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, returnUrl);
        // Delivers the web view's result to the set-up page under the intent it started.
        shadowOf(activity).receiveResult(toPage, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // Returned before any later step; each caller waits on its own condition.
        return activity;
    }
}
