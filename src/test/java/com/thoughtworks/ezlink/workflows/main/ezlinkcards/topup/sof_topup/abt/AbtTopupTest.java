/*
 * Drives an account-based card top-up end to end against TestServer, checking both the server's
 * stored balance and what the screens show. pay seeds a fresh user, card and bank card on the
 * server, then syncs the card into the app's data source. It opens the card detail, follows its
 * top-up button into SOFTopupActivity, picks $20 and presses pay, and returns the top-up activity
 * for the caller to inspect. waitFor and balance then poll the server until the payment's effects
 * can be read. The Done test hosts the success fragment on its own and uses no server.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Job 13, top-up of an account-based (ABT) card: from the card's detail, Top up, $20 from the saved
 * bank card; Stripe's stand-in charges it and the server credits the card. A declining card
 * credits nothing and shows the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class AbtTopupTest {
    /**
     * One card number is shared by the seeded card, the detail intent and the balance lookup path.
     */
    private static final String CAN = "1000200030004034";
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void fromTheCardDetail_twentyDollarsFromASavedCardCreditsTheCard() throws Exception {
        pay("4242424242424242");

        // The card starts at 1250 cents, so a $20 (2000-cent) credit gives 1250 + 2000 = 3250.
        // Waiting for a dialog as well ensures the success message is shown before it is read.
        waitFor(() -> balance() == 3250 && ShadowDialog.getLatestDialog() != null);
        assertEquals(3250, balance());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals(app.getString(R.string.payment_done_description), message.getText().toString());
    }

    @Test
    public void aDecliningCardCreditsNothingAndShowsTheFailurePage() throws Exception {
        SOFTopupActivity topUp = pay("4000000000000002");

        // Waits on the fragment in the container rather than on the balance, because a decline
        // leaves the balance unchanged and gives nothing to wait for there.
        waitFor(() -> topUp.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AbtTopupFailFragment);
        assertTrue(topUp.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AbtTopupFailFragment);
        // The seeded 1250 cents is unchanged after the decline.
        assertEquals(1250, balance());
    }

    /** The success page's Done closes the top-up screen. */
    @Test
    public void theSuccessPagesDoneClosesTheScreen() {
        // A bare AppCompatActivity is enough to host the fragment, so neither the server nor the
        // top-up screen is needed.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AbtTopupSucessFragment success = new AbtTopupSucessFragment();
        Bundle args = new Bundle();
        // The balance is passed under extra_balance as an already formatted amount string.
        args.putString("extra_balance", "$32.50");
        success.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, success).commitNow();
        success.requireView().findViewById(R.id.done_tv).performClick();
        // The click's debounce is lifted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    private SOFTopupActivity pay(String bankCard) {
        // Each payment starts from an empty server, so the two payment tests never see each
        // other's cards or balances.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230113\",\"email\":\"abttopup@example.com\",\"password\":\"Password1\"}");
        // The card and the bank card are owned by the client id returned at sign-in, not by the
        // mobile number.
        String owner = TestServer.signIn("91230113").clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"ABT\",\"balance\":\"1250\",\"owner\":\"" + owner + "\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"" + owner + "\",\"number\":\"" + bankCard + "\"}");
        // The sync result is ignored. The settle after it lets the sync finish, so getCard can
        // return the card from the local data source.
        app.appComponent.dataSource().syncCardList().subscribe((cards, error) -> { });
        TestServer.settle();
        // blockingFirst waits for the first emitted card entity, which the detail activity then
        // receives as an extra.
        CardEntity card = app.appComponent.dataSource().getCard(CAN).blockingFirst();

        // The card's detail, as the My TalriTix list opens it; its Top up opens the top-up screen.
        Intent toDetail = new Intent(app, CardDetailActivity.class).putExtra("arg_can_id", CAN)
                .putExtra("arg_card_entity", card).putExtra("arg_edit_name", false).putExtra("arg_disable_add", false);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, toDetail).setup().get();
        TestServer.settle();
        // The detail fragment is found by its tag. Clicking Top up only records the next intent,
        // so the top-up activity is then built by hand from that intent.
        detail.getSupportFragmentManager().findFragmentByTag("AbtCardDetailFragment").requireView().findViewById(R.id.topup).performClick();
        Intent toTopUp = shadowOf(detail).getNextStartedActivity();
        SOFTopupActivity topUp = Robolectric.buildActivity(SOFTopupActivity.class, toTopUp).setup().get();
        AbtTopupFragment page = (AbtTopupFragment) topUp.getSupportFragmentManager().findFragmentById(R.id.container);
        // The pay button is polled until it is enabled, and only then is an amount chosen.
        waitFor(() -> page.payButton.isEnabled());

        RecyclerView amounts = page.requireView().findViewById(R.id.top_up_amount_recyclerview);
        // Only the item views currently laid out are checked, and each one whose text is exactly
        // "$20" is clicked.
        for (int i = 0; i < amounts.getChildCount(); i++) {
            TextView item = (TextView) amounts.getChildAt(i);
            if ("$20".equals(item.getText().toString())) item.performClick();
        }
        assertTrue(page.payButton.isEnabled());
        page.payButton.performClick();
        return topUp;
    }

    /**
     * Reads the card's balance in cents from the server's stub record and wraps a malformed reply
     * in an IllegalStateException.
     */
    private long balance() {
        try {
            return new JSONObject(TestServer.get("_stub/cards/" + CAN)).getLong("balance_cents");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Settles the server up to 20 times and stops as soon as the condition holds. It never fails
     * by itself, so the assertion after each call is what reports a timeout.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) TestServer.settle();
    }
}
