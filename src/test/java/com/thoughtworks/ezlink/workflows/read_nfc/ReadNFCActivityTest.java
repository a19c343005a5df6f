/*
 * Reads simulated contactless cards through ReadNFCActivity, with the IsoDep shadow from the
 * device package answering the activity's commands from a SimulatedCard. read launches the
 * activity with the card's tag and waits for it to finish. The tests then inspect the result
 * intent: a full read returns the card number and the balance formatted from cents, and a card
 * removed mid-read yields a failure with a non-zero error code.
 */
package com.thoughtworks.ezlink.workflows.read_nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.thoughtworks.ezlink.models.card.CardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import device.ShadowSimulatedIsoDep;
import device.SimulatedCard;

/** Tap a card: the reader answers the tap guide with the card's number and balance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class ReadNFCActivityTest {

    private static ShadowActivity read(SimulatedCard card) throws InterruptedException {
        // The card's tag reaches the activity through the arg_tag extra, just as a real tap would.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), ReadNFCActivity.class).putExtra("arg_tag", card.tag());
        ActivityController<ReadNFCActivity> controller = Robolectric.buildActivity(ReadNFCActivity.class, tap).setup();
        // Reading finishes asynchronously, so the loop sleeps 50 ms and idles the main looper up
        // to 100 times, about 5 s in all, until the activity is finishing; the assertion fails if
        // it never is.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get());
    }

    @Test
    public void tappedCardIsReadWithItsBalance() throws Exception {
        ShadowActivity reader = read(new SimulatedCard("8009100012345678", 1250));
        assertEquals(Activity.RESULT_OK, reader.getResultCode());
        Intent result = reader.getResultIntent();
        assertTrue(result.getBooleanExtra("result_arg_is_success", false));
        CardEntity card = result.getParcelableExtra("result_arg_card_detail");
        assertEquals("8009100012345678", card.can);
        // A balance of 1250 cents comes back as the string "12.50".
        assertEquals("12.50", card.availableBalance);
    }

    @Test
    public void cardTakenAwayGivesTheLibrarysError() throws Exception {
        SimulatedCard card = new SimulatedCard("8009100012340003", 800);
        // The simulated card drops out when the command byte 0x32 reaches it, so the read stops
        // partway.
        card.removeOnCommand(0x32);
        Intent result = read(card).getResultIntent();
        assertEquals(false, result.getBooleanExtra("result_arg_is_success", true));
        // Only a non-zero error code is required; its exact value comes from the reading library.
        assertTrue(result.getIntExtra("result_arg_err_code", 0) != 0);
    }
}
