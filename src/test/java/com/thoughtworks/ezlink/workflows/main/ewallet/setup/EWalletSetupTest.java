/*
 * Robolectric tests of e-wallet set-up. Before each test the test server is reset to a signed-in
 * user with an identity record and no wallet. The main test goes from MainActivity's card list
 * through the help screen to the PIN screen, then passes the PIN screen's result back to the help
 * screen by hand. The second test seeds a wallet first and expects the server's refusal on the PIN
 * step. walletTile and find locate views inside nested fragments and a RecyclerView.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20, e-wallet set-up: from the card list's set-up action a verified user without a wallet goes
 * through the help screen, the check (wallet info, identity status) and the new PIN twice; the server
 * then holds an active wallet with that PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class EWalletSetupTest {
    /**
     * The same number keys the user, the identity record, the sign-in and the wallet lookup.
     */
    static final String MOBILE = "91230201";

    @Before
    public void verifiedUserWithoutWallet() {
        // Reset clears stubs left by other tests, so each test starts with no wallet for this
        // user.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + MOBILE + "\",\"email\":\"setup@example.com\",\"password\":\"Password1\"}");
        // The identity record belongs to the same mobile and is stored with status A.
        TestServer.post("_stub/kyc", "{\"owner\":\"" + MOBILE + "\",\"status\":\"A\"}");
        TestServer.signIn(MOBILE);
    }

    @Test
    public void theCardListsSetUpEnablesTheWalletWithTheNewPin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The card list fragment can sit inside child fragment managers, so find searches them
        // recursively.
        TalriTixCardsFragment page = find(main.getSupportFragmentManager());
        // No wallet yet: the wallet tile offers the set-up.
        View tile = walletTile(page);
        assertEquals(main.getString(R.string.ewallet_set_up), ((TextView) tile.findViewById(R.id.balance)).getText().toString());
        tile.performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(EWalletSetupHelpActivity.class.getName(), help.getComponent().getClassName());

        EWalletSetupHelpActivity helpScreen = Robolectric.buildActivity(EWalletSetupHelpActivity.class, help).setup().get();
        helpScreen.findViewById(R.id.setup_button).performClick();
        TestServer.settle();
        // The help screen starts the PIN screen for a result and finishes once that result
        // arrives.
        Intent pinSetup = shadowOf(helpScreen).getNextStartedActivityForResult().intent;
        assertEquals(InputPinCodeActivity.class.getName(), pinSetup.getComponent().getClassName());

        InputPinCodeActivity pinScreen = Robolectric.buildActivity(InputPinCodeActivity.class, pinSetup).setup().get();
        // The PIN is typed twice, once to enter it and once to confirm it.
        typePin(pinScreen, "246810");
        typePin(pinScreen, "246810");
        TestServer.settle();
        assertTrue(pinScreen.isFinishing());
        // Results are not passed between activities on their own here, so the PIN screen's result
        // code and intent are handed to the help screen by hand.
        shadowOf(helpScreen).receiveResult(pinSetup, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helpScreen.isFinishing());
        String wallet = TestServer.get("_stub/wallets/" + MOBILE);
        assertTrue(wallet, wallet.contains("\"pin\":\"246810\"") && wallet.contains("\"status\":\"ACTIVE\""));
        // Back on My cards, the tile is the new wallet's.
        TestServer.settle();
        // A newly enabled wallet holds nothing, so its tile shows $0.00 after the list reloads.
        assertEquals("$0.00", ((TextView) walletTile(page).findViewById(R.id.balance)).getText().toString());
    }

    /** The e-wallet tile of the card list, laid out as on screen. */
    private static View walletTile(TalriTixCardsFragment page) {
        // Measuring at 1080 by 20000 and laying out lets the list bind enough items for the wallet
        // tile to exist before findViewById looks for it.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 20000);
        return page.recyclerView.findViewById(R.id.eWallet_card_detail);
    }

    /** A wallet already enabled (e.g. on another device): the server refuses a second one and the PIN step says why. */
    @Test
    public void theServersRefusalIsShownOnThePinStep() {
        TestServer.post("_stub/wallets", "{\"owner\":\"" + MOBILE + "\",\"pin\":\"111111\"}");
        // The activity is built with no intent extras.
        InputPinCodeActivity pinScreen = Robolectric.buildActivity(InputPinCodeActivity.class).setup().get();
        typePin(pinScreen, "246810");
        typePin(pinScreen, "246810");
        TestServer.settle();
        // The refusal keeps the PIN screen open with the server's message, and the existing
        // wallet's PIN stays 111111.
        assertFalse(pinScreen.isFinishing());
        String shown = ((TextView) pinScreen.findViewById(R.id.error_message)).getText().toString();
        assertTrue(shown, shown.contains("You already have an e-wallet."));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pin\":\"111111\""));
    }

    private static void typePin(Activity screen, String pin) {
        // Idling first runs pending main-looper work so the screen is ready for this entry, such
        // as the confirmation after the first PIN.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.pin_code)).setText(pin);
    }

    /**
     * A depth-first search through each fragment and its children returns the first
     * TalriTixCardsFragment found, or null when there is none.
     */
    private static TalriTixCardsFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof TalriTixCardsFragment) return (TalriTixCardsFragment) f;
            TalriTixCardsFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
