package com.thoughtworks.ezlink.workflows.main.concession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment;
import com.thoughtworks.ezlink.workflows.read_nfc.ReadNFCActivity;
import device.ShadowSimulatedIsoDep;
import device.SimulatedCard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 15's tap guide: while the phone's NFC is off it offers the NFC settings; once NFC is on it only asks for the card.
 * A card tapped on it opens the card's detail with what was read from it; a card not issued here is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class TapNFCGuideTest {

    @Test
    public void offersTheNfcSettingsOnlyWhileNfcIsOff() {
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = app.appComponent.getNfcHelper().nfcAdapter;
        shadowOf(adapter).setEnabled(false);
        ActivityController<TapNFCGuideActivity> controller = Robolectric.buildActivity(TapNFCGuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = controller.get().findViewById(R.id.tap_nfc_open_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());

        shadowOf(adapter).setEnabled(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settings.getVisibility());
    }

    /** A signed-in user taps the card on the guide: the card is read and the guide takes the reader's result. */
    private static TapNFCGuideActivity tap(SimulatedCard card) throws InterruptedException {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230150\",\"email\":\"tap@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230150");
        ActivityController<TapNFCGuideActivity> guide = Robolectric.buildActivity(TapNFCGuideActivity.class).setup();
        guide.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        Intent read = shadowOf(guide.get()).getNextStartedActivityForResult().intent;
        ReadNFCActivity reader = Robolectric.buildActivity(ReadNFCActivity.class, read).setup().get();
        for (int i = 0; i < 100 && !reader.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        guide.get().onActivityResult(5000, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        TestServer.settle();
        return guide.get();
    }

    @Test
    public void aTappedCardOpensItsDetailWithTheBalanceReadFromIt() throws Exception {
        TapNFCGuideActivity guide = tap(new SimulatedCard("1000300040005000", 730));
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), opened.getComponent().getClassName());
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, opened).setup().get();
        TestServer.settle();
        View page = ((CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment")).requireView();
        assertTrue(page.findViewById(R.id.balance).isShown());
        assertEquals("$7.30", ((TextView) page.findViewById(R.id.balance)).getText().toString());
        assertEquals("1000 3000 4000 5000", ((TextView) page.findViewById(R.id.can)).getText().toString());
    }

    @Test
    public void aCardNotIssuedHereIsRefusedWithItsMessage() throws Exception {
        TapNFCGuideActivity guide = tap(new SimulatedCard("1111222233334001", 500));
        TextView notice = guide.findViewById(R.id.notice);
        assertTrue(notice.isShown());
        assertEquals(guide.getString(R.string.sorry_this_is_not_a_card_issued_by_talritix_please_try_again_with_another),
                notice.getText().toString());
    }
}
