/*
 * Robolectric tests drive the e-wallet top-up screen against the local test server. payWith seeds
 * a wallet and a saved card for the shared MOBILE, opens the screen, taps pay and confirms in the
 * nested dialog. Each test then settles and checks one of two outcomes: the result screen and a
 * raised balance, or the failure dialog and an unchanged balance. The wallet seeding, MOBILE and
 * settle all come from the e-wallet detail test, so both tests read the server state it sets up.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup;

import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.MOBILE;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.seedWallet;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 21, e-wallet top-up: with a saved bank card, the top-up screen (opened as the e-wallet detail's
 * top-up button opens it) pays the chosen $20 in through Stripe (stand-in), the balance rises and the
 * result screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EWalletTopUpTest {
    /**
     * The top-up screen starts the result activity through this application, so the test reads
     * that started intent from the application's shadow rather than the activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A $5.00 wallet and a saved bank card of this number; pays the first amount ($20) and confirms. */
    private EWalletTopUpActivity payWith(String cardNumber) {
        // Balances are in cents. The success test expects 2500 and the result screen shows
        // "25.00", so 500 here is $5.00; 500 + 2000 = 2500 after the top-up.
        EWalletEntity wallet = seedWallet(500, "");
        // The saved card's owner is the same MOBILE the wallet belongs to, so the screen finds it
        // for this user once settle has let it load.
        TestServer.post("_stub/sofs", "{\"owner\":\"" + MOBILE + "\",\"number\":\"" + cardNumber + "\"}");
        EWalletTopUpActivity screen = Robolectric.buildActivity(EWalletTopUpActivity.class,
                EWalletTopUpActivity.Companion.newIntent(app, wallet)).setup().get();
        settle();
        assertTrue("pay is enabled once the bank card is there", screen.findViewById(R.id.pay_now).isEnabled());
        screen.findViewById(R.id.pay_now).performClick();
        settle();
        DialogFragment confirm = null;
        // The confirm dialog is a child fragment of a top-level fragment, so each fragment's child
        // manager is searched by tag; the last match wins. If none matches, confirm stays null and
        // the click below fails the test.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            Fragment c = f.getChildFragmentManager().findFragmentByTag("ConfirmPaymentDialog.tag");
            if (c != null) confirm = (DialogFragment) c;
        }
        confirm.getDialog().findViewById(R.id.confirm_button).performClick();
        return screen;
    }

    @Test
    public void aSavedCardTopsTheWalletUp() {
        EWalletTopUpActivity screen = payWith("4242424242424242");
        // Settles at most 8 times and stops early once the screen finishes, because the payment
        // takes several rounds of main-thread and server work.
        for (int i = 0; i < 8 && !screen.isFinishing(); i++) settle();

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(TopUpResultActivity.class.getName(), result.getComponent().getClassName());
        // 500 + 2000 = 2500: the server's wallet now holds the starting balance plus the $20 paid
        // in.
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":2500"));
        TopUpResultActivity shown = Robolectric.buildActivity(TopUpResultActivity.class, result).setup().get();
        assertEquals("the result screen shows the new balance", "25.00", ((TextView) shown.findViewById(R.id.amount)).getText().toString());
    }

    /** A bank card the payment gateway declines: the screen stays with the payment-failed dialog and the balance stays. */
    @Test
    public void aDeclinedCardsTopUpShowsThePaymentFailed() {
        EWalletTopUpActivity screen = payWith("4000000000000002");
        // One more settle lets the declined payment's answer reach the screen so its dialog is
        // shown.
        settle();
        // The latest dialog is the most recently shown one, which must now be the failure dialog
        // rather than the confirmation.
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals(screen.getString(R.string.we_are_unable_to_charge_to_this_card), ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
        // The balance is still the seeded 500 cents, so the declined charge left the wallet
        // untouched.
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":500"));
    }
}

