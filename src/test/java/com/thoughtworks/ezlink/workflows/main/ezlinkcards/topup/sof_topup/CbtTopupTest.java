/*
 * Drives the stored-value top-up screen end to end against the test server. openTopUp seeds a
 * user, a card and saved sources of funds, syncs the card list into the local cache and launches
 * SOFTopupActivity; pay then picks a preset amount and presses Pay, and each test reads the
 * credited balance back from the server. The fields wallet, secondBankCard and cardBalance must be
 * set before openTopUp, which reads them while seeding. The 3-D Secure and PayLah! helpers send
 * results and deep links to the controller that openTopUp stores. Tests that swap RxJava's
 * computation scheduler for a TestScheduler rely on realClock to restore it.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import static com.thoughtworks.ezlink.workflows.family.FamilyGroupsTest.readsAsDrawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFSelectorFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCActivity;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt.CbtTopupFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt.CbtTopupPresenter;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Job 13, top-up of a stored-value card from a saved bank card: the top-up screen as the card
 * detail opens it, $20 chosen, Pay; Stripe's stand-in charges the card and the server credits it.
 * A card that declines leaves the balance as it was and tells the user; one that asks for 3-D Secure
 * is paid once its page returns to talritix://stripe. With PayLah! the checkout
 * goes to that app, and its return to the app has the server credit the card; one refused there credits nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CbtTopupTest {
    /**
     * The card number seeded on the server, read back by balance() and carried in the PayLah!
     * return link and the sync stubs; openTopUp resets the server before seeding it again.
     */
    private static final String CAN = "1111222233335555";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by openTopUp and used by answerThreeDSecure and payLah, so those helpers work only after
     * openTopUp has run in the same test.
     */
    private ActivityController<SOFTopupActivity> controller;

    @Test
    public void payingTwentyDollarsFromASavedCardCreditsTheCard() throws Exception {
        // The seeded balance is cardBalance's default of 1250 cents, so a $20 top-up should give
        // 1250 + 2000 = 3250 cents.
        CbtTopupFragment page = openTopUp("4242424242424242");
        pay(page, "$20");

        assertEquals(3250, balance());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(app.getString(R.string.payment_done_description), message.getText().toString());
    }

    @Test
    public void aDecliningCardCreditsNothing() throws Exception {
        CbtTopupFragment page = openTopUp("4000000000000002");
        pay(page, "$20");

        // The server balance stays at the seeded 1250 cents because the charge failed before any
        // credit.
        assertEquals(1250, balance());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.titleTv);
        assertEquals(app.getString(R.string.payment_failed), title.getText().toString());
    }

    @Test
    public void aCardAskingFor3dSecureIsPaidWhenItsPageReturnsToTheApp() throws Exception {
        CbtTopupFragment page = openTopUp("4000000000003063");
        pay(page, "$20");
        // Before the 3-D Secure page answers, nothing has been credited yet.
        assertEquals(1250, balance());

        answerThreeDSecure("approve");

        assertEquals(3250, balance());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(app.getString(R.string.payment_done_description), message.getText().toString());
    }

    /** A payment refused at 3-D Secure is answered as failed when its page returns to the app. */
    @Test
    public void aPaymentRefusedAt3dSecureShowsTheFailureAndCreditsNothing() throws Exception {
        CbtTopupFragment page = openTopUp("4000000000003063");
        pay(page, "$20");
        answerThreeDSecure("refuse");

        assertEquals(1250, balance());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.titleTv);
        assertEquals(app.getString(R.string.payment_failed), title.getText().toString());
    }

    /** The one-time-password dialog's OK opens the bank's page in the app's web view; the user answers 3-D Secure
     * there with {@code result}, and the page sends the web view back to talritix://stripe. */
    private void answerThreeDSecure(String result) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued, so the web view activity has been started before it is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPage = shadowOf(controller.get()).getNextStartedActivity();
        String pageUrl = toPage.getStringExtra("args_url");
        // The test server knows the challenge by the last path segment of the page URL; posting
        // the user's answer there returns the URL the bank page redirects to.
        String returnUrl = new JSONObject(TestServer.post("_stub/stripe/3ds/" + pageUrl.substring(pageUrl.lastIndexOf('/') + 1),
                "{\"result\":\"" + result + "\"}")).getString("redirect");
        // Built from the very intent the top-up screen started, so the web view gets the same
        // arguments it would in the app.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        // Handing the return URL to the web view's client plays the redirect without loading any
        // page; the result code and intent read next come from the web activity after this call.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, returnUrl);
        // Delivers the web activity's result to the top-up activity as the answer to the request
        // it started, so the top-up screen carries on from the 3-D Secure step.
        shadowOf(controller.get()).receiveResult(toPage, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        settle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payLahTakesTheCheckoutAndItsReturnCreditsTheCard() throws Exception {
        CbtTopupFragment page = payLah("approve");
        // 1250 cents seeded plus the $20 paid through PayLah! gives 3250.
        assertEquals(3250, balance());
        // The screen confirms the top-up and the card shows its new balance.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(app.getString(R.string.payment_done_description), message.getText().toString());
        assertEquals(2, readsAsDrawn(ShadowDialog.getLatestDialog()));
        // The small card view on the page shows the new balance in dollars: 3250 cents reads as
        // $32.50.
        assertEquals("$32.50", ((TextView) page.requireView().findViewById(R.id.card_small_view).findViewById(R.id.balance)).getText().toString());
    }

    /** A payment refused in PayLah! is answered as failed; after asking three times more the app says so. */
    @Test
    public void aPaymentRefusedInPayLahShowsTheFailureAndCreditsNothing() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before the page opens, so every delay later scheduled on RxJava's computation
        // scheduler waits on this clock, which moves only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CbtTopupFragment page = payLah("refuse");
        // Three one-second steps, each followed by settle so the enquiry's request and its UI
        // update can finish, match the three further enquiries after which the failure shows.
        for (int i = 0; i < 3; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            settle();
        }
        assertEquals(1250, balance());
        View bar = page.requireActivity().findViewById(R.id.notification_bar_recycler_view);
        // The failure is shown as text in the notification bar, not in a dialog.
        assertEquals("Paylah enquiry failed.", ((TextView) bar.findViewById(R.id.content)).getText().toString());
    }

    /** The amount screen's source selector opens when that screen is its target, to take the chosen source. */
    @Test
    public void theSourceSelectorTargetedAtTheAmountScreenOpens() {
        // A bare host activity is enough here: the selector needs only a fragment manager and a
        // target fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SOFAmountFragment amountScreen = new SOFAmountFragment();
        // commitNow attaches the amount screen at once and without a container, so it is already
        // added when it is set as the selector's target.
        host.getSupportFragmentManager().beginTransaction().add(amountScreen, null).commitNow();
        SOFSelectorFragment selector = new SOFSelectorFragment();
        Bundle args = new Bundle();
        // An empty list is enough, since the test checks only that the dialog shows, not what it
        // lists.
        args.putParcelableArrayList("arg_sof_list", new ArrayList<SOFEntity>());
        selector.setArguments(args);
        selector.setTargetFragment(amountScreen, 0);
        selector.show(host.getSupportFragmentManager(), null);
        // DialogFragment.show commits its transaction asynchronously; idling the main looper runs
        // it so the dialog exists before requireDialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.requireDialog().isShowing());
    }

    /** A top-up the server syncs only a while later: its status is asked again 3 seconds on, and the synced card is read. */
    @Test
    public void aTopUpSyncedAWhileLaterIsAskedAgainUntilItIs() {
        TestScheduler clock = new TestScheduler();
        // The same clock swap as in the PayLah! refusal test, so the 3-second wait between status
        // queries is under the test's control.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CbtTopupFragment page = openTopUp("4242424242424242");
        // With the status still SYNCHRONIZING, the first query must not make the poll emit.
        TestServer.post("_stub/sync", "{\"can\":\"" + CAN + "\",\"status\":\"SYNCHRONIZING\"}");
        // test() subscribes, which starts the poll and records what it emits.
        TestObserver<?> polled = ((CbtTopupPresenter) page.getPresenter()).pollTopUpResultV1(CAN).test();
        settle();
        TestServer.post("_stub/sync", "{\"can\":\"" + CAN + "\",\"status\":\"SUCCEED\"}");
        // Advancing exactly 3 seconds fires the repeated query, which now sees SUCCEED, so the
        // poll emits once.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        settle();
        polled.assertNoErrors().assertValueCount(1);
    }

    @After
    public void realClock() {
        // Removes the scheduler handler the clock tests installed; otherwise a TestScheduler would
        // stay in place and freeze timed work in later tests run in the same JVM.
        RxJavaPlugins.reset();
    }

    /** Pays $20 with PayLah!, where the user gives the result (approve or refuse) before PayLah! returns to the app. */
    private CbtTopupFragment payLah(String result) {
        CbtTopupFragment page = openTopUp("4242424242424242");
        // The PayLah! app is installed on this phone.
        Intent paylah = new Intent(Intent.ACTION_VIEW, Uri.parse(FeatureToggleUtils.isFakePaylahEnabled()
                ? "fakepaylah://com.fake.paylah/?txnrefId=" : "dbspaylah://com.dbs.paylah/?txnrefId=")).setPackage("com.dbs.dbspaylah");
        // Registering this resolve info for the exact intent the app builds lets the package
        // manager report PayLah! as installed; the URI scheme follows the same feature toggle so
        // both sides build an equal intent.
        ResolveInfo paylahApp = new ResolveInfo();
        paylahApp.activityInfo = new ActivityInfo();
        paylahApp.activityInfo.packageName = "com.dbs.dbspaylah";
        paylahApp.activityInfo.name = "PayLah";
        shadowOf(page.requireContext().getPackageManager()).addResolveInfoForIntent(paylah, paylahApp);
        // Chooses PayLah! as the source of funds through the fragment's callback, without going
        // through the selector UI.
        page.onSofSelected(new SofModel(SofType.PAYLAH));
        pay(page, "$20");

        Intent toPaylah = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals("com.dbs.dbspaylah", toPaylah.getPackage());
        // The message id is the txnrefId query value without its first three characters; the same
        // id keys the test server's PayLah! record and the return link.
        String msgId = Uri.parse(toPaylah.getDataString()).getQueryParameter("txnrefId").substring(3);
        // The user approves or refuses the payment in PayLah!, which then returns to the app.
        TestServer.post("_stub/paylah/" + msgId, "{\"result\":\"" + result + "\"}");
        // newIntent hands the return deep link, with the card number and message id, to the top-up
        // activity that is already running, as PayLah! returning to the app would.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("talritix://payment.result.paylah/?can_id=" + CAN + "&msg_id=" + msgId)));
        settle();
        return page;
    }

    @Test
    public void addingABankCardFromTheSourceBoxHandsOverToTheAddCardScreen() {
        CbtTopupFragment page = openTopUp("4242424242424242");
        // addTv is the add-card entry in the source-of-funds box.
        page.getView().findViewById(R.id.addTv).performClick();

        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(SwitchToSPLActivity.class.getName(), next.getComponent().getClassName());
        // Only the started class and its spl_type extra are checked; no bank card is added in this
        // test.
        assertEquals("ADD_BANK_CARD", next.getStringExtra("spl_type"));
    }

    @Test
    public void theEWalletPaysOnlyUpToItsBalanceAndTheTopUpTakesIt() throws Exception {
        // A wallet of 3000 cents ($30), which openTopUp seeds with PIN 123456.
        wallet = "3000";
        CbtTopupFragment page = openTopUp("4242424242424242");
        choose(page, "EWALLET");
        settle();
        RecyclerView amounts = page.requireView().findViewById(R.id.top_up_amount_recyclerview);
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < amounts.getChildCount(); i++) offered.append(((TextView) amounts.getChildAt(i)).getText()).append(' ');
        // The preset amounts are read straight from the recycler's child views, in the order
        // shown.
        assertEquals("$10 $20 Others ", offered.toString());
        // An amount typed in is payable only within the wallet's balance.
        amounts.getChildAt(2).performClick();
        page.totalAmountView.setText("40");
        // $40 is more than the $30 in the wallet, so Pay stays disabled; $25 fits and enables it.
        assertEquals(false, page.payButton.isEnabled());
        page.totalAmountView.setText("25");
        assertTrue(page.payButton.isEnabled());
        // pay clicks the $20 preset, which replaces the typed $25.
        pay(page, "$20");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText("123456");
        settle();

        assertEquals(3250, balance());
        // The wallet gives up the $20: 3000 - 2000 = 1000 cents left.
        assertTrue(TestServer.get("_stub/wallets/91230013").contains("\"available_balance\":1000"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(app.getString(R.string.payment_done_description), message.getText().toString());
    }

    /** The second card chosen in the source-of-funds list is the one charged (the first one declines). */
    @Test
    public void theCardChosenInTheSourceListIsTheOneCharged() throws Exception {
        // The second saved card; openTopUp seeds it after the first one, which declines.
        secondBankCard = "4242424242424242";
        CbtTopupFragment page = openTopUp("4000000000000002");
        // changeTv opens the source list as a child fragment of the page, which is why it is
        // looked up in the child fragment manager.
        page.requireView().findViewById(R.id.changeTv).performClick();
        settle();
        // get(0) takes the first child fragment, the source list just opened.
        androidx.fragment.app.Fragment list = page.getChildFragmentManager().getFragments().get(0);
        // Cards are listed masked, showing the first six and last four digits.
        choose(list, "424242******4242");
        settle();
        pay(page, "$20");

        // A credit to 3250 shows the second card was charged; a charge to the first would have
        // left 1250.
        assertEquals(3250, balance());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(app.getString(R.string.payment_done_description), message.getText().toString());
    }

    /** A wrong wallet PIN is refused and the PIN is asked again with the server's message. */
    @Test
    public void aWrongWalletPinShowsTheMessageAndTakesNothing() throws Exception {
        wallet = "3000";
        CbtTopupFragment page = openTopUp("4242424242424242");
        choose(page, "EWALLET");
        settle();
        pay(page, "$20");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText("000000");
        settle();

        // The text comes from the server's reply, including the number of attempts left.
        assertEquals("Incorrect PIN. 4 attempt(s) left.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_message)).getText().toString());
        assertEquals(1250, balance());
        // The wallet keeps all 3000 cents.
        assertTrue(TestServer.get("_stub/wallets/91230013").contains("\"available_balance\":3000"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overFiveHundredDollarsTheTopUpIsRefused() throws Exception {
        // 48500 cents plus $20 would make 50500 cents, more than $500.
        cardBalance = "48500";
        pay(openTopUp("4242424242424242"), "$20");

        assertEquals(48500, balance());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.titleTv);
        assertEquals(app.getString(R.string.maximum_balance_exceeded), title.getText().toString());
        assertEquals(3, readsAsDrawn(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void fromTheCardDetail_aFullCardIsRefusedAndAnUnsyncedTopUpGoesToTheCard() {
        // At 49100 cents the card detail refuses the top-up before any screen opens.
        cardBalance = "49100";
        openTopUp("4242424242424242");
        CbtCardDetailFragment detail = openDetail();
        detail.requireView().findViewById(R.id.topup).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.titleTv);
        assertEquals(app.getString(R.string.maximum_balance_exceeded), title.getText().toString());
        // null means the detail started no activity.
        assertEquals(null, shadowOf(detail.requireActivity()).getNextStartedActivity());

        // The sync state read on resume decides: nothing pending opens the top-up screen, a top-up not yet on the card its own page.
        cardBalance = "1250";
        // openTopUp resets the server and reseeds the card at 1250 cents, which also refreshes the
        // cached card the detail reads.
        openTopUp("4242424242424242");
        // Each row pairs a sync status posted to the server with the activity the top-up button
        // should start.
        String[][] cases = {{"NO_PENDING_SYNC", SOFTopupActivity.class.getName()}, {"SYNC_TIMEOUT", TopUpToNFCActivity.class.getName()}};
        for (String[] sync : cases) {
            TestServer.post("_stub/sync", "{\"can\":\"" + CAN + "\",\"status\":\"" + sync[0] + "\"}");
            // A fresh detail each round, because the sync status is read on resume, not when the
            // button is pressed.
            detail = openDetail();
            detail.requireView().findViewById(R.id.topup).performClick();
            settle();
            assertEquals(sync[1], shadowOf(detail.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The card's detail as the My TalriTix list opens it, its sync state read on resume. */
    private CbtCardDetailFragment openDetail() {
        // Reads the card from the local cache that openTopUp's syncCardList filled, so openTopUp
        // must have run first; blockingFirst waits for the first item.
        CardEntity card = app.appComponent.dataSource().getCard(CAN).blockingFirst();
        Intent intent = new Intent(app, CardDetailActivity.class).putExtra("arg_can_id", CAN)
                .putExtra("arg_card_entity", card).putExtra("arg_edit_name", false).putExtra("arg_disable_add", false);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        settle();
        // The cast assumes a card of type CBT gets the CBT detail fragment under this tag.
        return (CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment");
    }

    /**
     * Wallet balance in cents; null seeds no wallet. JUnit creates a new instance for each test,
     * so these three fields start from their defaults in every test and must be set before
     * openTopUp reads them.
     */
    private String wallet;
    /**
     * Optional second saved bank card number, seeded after the first; null seeds only one card.
     */
    private String secondBankCard;
    /**
     * Card balance in cents as the server stores it: 1250 is $12.50.
     */
    private String cardBalance = "1250";

    private CbtTopupFragment openTopUp(String bankCard) {
        // Reset first, so cards, sources and wallets from an earlier call in the same test are
        // cleared.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230013\",\"email\":\"topup@example.com\",\"password\":\"Password1\",\"first_name\":\"Tan\"}");
        UserEntity user = TestServer.signIn("91230013");
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"" + cardBalance + "\",\"name\":\"My card\",\"owner\":\"" + user.clientId + "\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"" + user.clientId + "\",\"number\":\"" + bankCard + "\"}");
        if (secondBankCard != null) TestServer.post("_stub/sofs", "{\"owner\":\"" + user.clientId + "\",\"number\":\"" + secondBankCard + "\"}");
        if (wallet != null) TestServer.post("_stub/wallets", "{\"owner\":\"91230013\",\"pin\":\"123456\",\"balance\":\"" + wallet + "\"}");
        // The top-up screen is fed from the local card cache; this sync fills it from the server,
        // and settle lets the call finish before getCard reads it.
        app.appComponent.dataSource().syncCardList().subscribe((cards, error) -> { });
        settle();
        // As CardDetail's TopUpResultObserver opens it (SOFTopupActivity.start) for a synced card.
        CardEntity card = app.appComponent.dataSource().getCard(CAN).blockingFirst();
        // The cached card goes in as card_entity, and its type as the top-up type.
        Intent intent = new Intent(app, SOFTopupActivity.class).putExtra("arg_can_id", card.can)
                .putExtra("card_entity", card).putExtra("arg_top_up_type", card.type);
        controller = Robolectric.buildActivity(SOFTopupActivity.class, intent).setup();
        SOFTopupActivity activity = controller.get();
        settle();
        // The page is the fragment in R.id.container once setup and settle have run.
        return (CbtTopupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void pay(CbtTopupFragment page, String amount) {
        RecyclerView amounts = page.getView().findViewById(R.id.top_up_amount_recyclerview);
        for (int i = 0; i < amounts.getChildCount(); i++) {
            TextView item = (TextView) amounts.getChildAt(i);
            // Clicks each preset whose label equals amount exactly, e.g. "$20"; if none matches,
            // nothing is selected and the assertion below fails.
            if (amount.equals(item.getText().toString())) item.performClick();
        }
        assertTrue(page.payButton.isEnabled());
        page.payButton.performClick();
        // settle lets the payment requests finish and any result dialog appear.
        settle();
    }

    /** Taps the source of funds shown as text in the fragment's list. */
    private static void choose(androidx.fragment.app.Fragment list, String text) {
        LinearLayout sofs = list.requireView().findViewById(R.id.sofItemsView);
        for (int i = 0; i < sofs.getChildCount(); i++) {
            // contentEquals compares the view's CharSequence with the string without converting
            // it; every matching child is clicked.
            if (text.contentEquals(((TextView) sofs.getChildAt(i)).getText())) sofs.getChildAt(i).performClick();
        }
    }

    private long balance() throws Exception {
        // Reads the balance from the server, not from the screen, so it shows what was really
        // credited.
        return new JSONObject(TestServer.get("_stub/cards/" + CAN)).getLong("balance_cents");
    }

    private static void settle() {
        // 40 rounds of 100 ms on the main looper move its clock 4 seconds in all; the 50 ms real
        // sleep in each round (2 seconds in all) gives work on other threads, such as requests to
        // the test server, time to finish and post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost; the loop keeps
                // going.
                Thread.currentThread().interrupt();
            }
        }
    }
}
