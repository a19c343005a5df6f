/*
 * Drives the NFC tap guide with simulated cards, which are read through the ShadowSimulatedIsoDep
 * shadow. The shared tap helper seeds the stub server and signs a user in. It then opens the guide
 * from Home's card list and hands it a tag-discovered intent. Next it runs the reader activity the
 * guide starts until that finishes, and passes the reader's result back to the guide. Each card
 * test then checks what the guide started or shows. The settings test instead flips the shadow NFC
 * adapter between lifecycle passes.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.SimplyGoAddOrBlockCardFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailTest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15's tap guide: while the phone's NFC is off it offers the NFC settings; once NFC is on it only asks for the card.
 * A card tapped on it (the guide opened from Home) opens the card's detail with what was read from it, someone else's
 * concession card as a working card that can be added; a card not issued here is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class TapNFCGuideTest {

    @Test
    public void offersTheNfcSettingsOnlyWhileNfcIsOff() {
        // The NFC feature is declared on the shadow package manager before the guide starts. The
        // adapter comes from the app's NFC helper, so the shadow's enabled flag is the one the
        // guide sees.
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = app.appComponent.getNfcHelper().nfcAdapter;
        shadowOf(adapter).setEnabled(false);
        ActivityController<TapNFCGuideActivity> controller = Robolectric.buildActivity(TapNFCGuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = controller.get().findViewById(R.id.tap_nfc_open_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());

        shadowOf(adapter).setEnabled(true);
        // A pause and resume is how the guide is made to notice the enabled adapter; the view
        // checked is the same one found earlier, now hidden.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settings.getVisibility());
    }

    /** A signed-in user opens the tap guide from Home (My cards' express top-up) and taps the card: the card is read and
     * the guide takes the reader's result. The cards seeded (their JSON fields) are not the user's; 91230151 is another
     * user. AddCardTapTest uses it too. */
    public static TapNFCGuideActivity tap(SimulatedCard card, String... cards) throws InterruptedException {
        // The other user is posted before the seeded cards, which can name that user as owner. The
        // tapping user is posted last and is the one signed in.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230151\",\"email\":\"other@example.com\",\"password\":\"Password1\"}");
        // Each vararg is the body of one JSON object and is wrapped in braces here. With no
        // varargs no card is seeded, as in the refused-card test.
        for (String fields : cards) TestServer.post("_stub/cards", "{" + fields + "}");
        TestServer.post("_stub/users", "{\"mobile\":\"91230150\",\"email\":\"tap@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\"}");
        TestServer.signIn("91230150");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The list is measured and laid out by hand at 1080 by 2000 so that row 0 has a bound view
        // holder; without a layout, findViewHolderForAdapterPosition(0) would find nothing to
        // click.
        RecyclerView list = CardDetailTest.find(main.getSupportFragmentManager(), TalriTixCardsFragment.class).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.express_topup_layout).performClick();
        // The guide is built from the intent that the express top-up click started on Home.
        ActivityController<TapNFCGuideActivity> guide = Robolectric.buildActivity(TapNFCGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // newIntent delivers a tag-discovered intent that carries the simulated card's tag, the
        // way a tap reaches a running activity.
        guide.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        // The guide answers the tag by starting the reader for a result, and the reader is built
        // from that same intent.
        Intent read = shadowOf(guide.get()).getNextStartedActivityForResult().intent;
        ReadNFCActivity reader = Robolectric.buildActivity(ReadNFCActivity.class, read).setup().get();
        // Polls up to 100 times, 50 ms apart (about 5 s), running the main looper each time, until
        // the reader finishes its read.
        for (int i = 0; i < 100 && !reader.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The reader's result code and intent are handed to the guide's onActivityResult directly,
        // since nothing in the test routes a finished activity's result back by itself.
        guide.get().onActivityResult(5000, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        TestServer.settle();
        return guide.get();
    }

    @Test
    public void aTappedCardOpensItsDetailWithTheBalanceReadFromIt() throws Exception {
        // The card holds 730, which the detail shows as "$7.30". Its number, 1000300040005000, is
        // shown in groups of four.
        TapNFCGuideActivity guide = tap(new SimulatedCard("1000300040005000", 730));
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), opened.getComponent().getClassName());
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, opened).setup().get();
        TestServer.settle();
        // This card's detail appears in the fragment tagged CbtCardDetailFragment, found by that
        // tag once the server has settled.
        View page = ((CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment")).requireView();
        assertTrue(page.findViewById(R.id.balance).isShown());
        assertEquals("$7.30", ((TextView) page.findViewById(R.id.balance)).getText().toString());
        assertEquals("1000 3000 4000 5000", ((TextView) page.findViewById(R.id.can)).getText().toString());
    }

    /** Someone else's concession card, tapped, shows as a working card with its Add control, which asks
     * first and then leads to the SimplyGo page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherUsersConcessionCardCanBeAddedThroughSimplyGo() throws Exception {
        // The card's number matches a seeded ABT card owned by the other user. The detail
        // therefore uses the ABT fragment, titles it a temporary card and hides its QR operation.
        TapNFCGuideActivity guide = tap(new SimulatedCard("8000300040005001", 730), "\"can\":\"8000300040005001\",\"type\":\"ABT\",\"owner\":\"91230151\"");
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        TestServer.settle();
        AbtCardDetailFragment page = (AbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("AbtCardDetailFragment");
        assertEquals("Temporary card", page.binding.talritixCardToolbar.getTitle().toString());
        assertEquals(View.GONE, page.binding.cardOperationQr.getVisibility());
        View add = page.requireView().findViewById(R.id.add_to_account);
        assertTrue(add.isShown());
        View image = add.findViewById(R.id.add_to_account_image);
        // Records the pixel at the Add image's centre now, to compare once the next page lies over
        // it.
        int circle = drawnAt(image);
        add.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Add this card to your account?", ((TextView) confirm.findViewById(R.id.titleTv)).getText().toString());
        // Confirming the dialog runs the add, which shows the fragment tagged SimplyGoAddFragment
        // with the concession-card message.
        confirm.findViewById(R.id.confirmTv).performClick();
        TestServer.settle();
        SimplyGoAddOrBlockCardFragment simplyGo = (SimplyGoAddOrBlockCardFragment) detail.getSupportFragmentManager().findFragmentByTag("SimplyGoAddFragment");
        assertEquals("Concession cards can only be added via the SimplyGo app", simplyGo.binding.tvTitle.getText().toString());
        // The page covers the card: drawn over its Add control, and taking the taps at its place.
        assertNotEquals(circle, drawnAt(image));
        android.graphics.Rect at = new android.graphics.Rect();
        image.getGlobalVisibleRect(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A down and then an up at the image's centre are dispatched through the root view. If
            // the page on top takes them, no new dialog opens and the latest dialog is still the
            // confirm dialog.
            image.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(confirm, ShadowDialog.getLatestDialog());
    }

    /** The pixel drawn at the middle of the view, its window drawn whole. */
    private static int drawnAt(View view) {
        View root = view.getRootView();
        // Draws the whole root view into an ARGB_8888 bitmap of its size. This relies on the
        // calling test's NATIVE graphics mode and fixed screen qualifiers for real pixels and a
        // laid-out window.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        android.graphics.Rect at = new android.graphics.Rect();
        view.getGlobalVisibleRect(at);
        // The pixel is read at the centre of the view's visible rectangle in window coordinates,
        // the same point the touch events use.
        return drawn.getPixel(at.centerX(), at.centerY());
    }

    @Test
    public void aCardNotIssuedHereIsRefusedWithItsMessage() throws Exception {
        // No card is seeded for this tap, and the guide keeps the user on its own page with the
        // notice instead of starting a detail.
        TapNFCGuideActivity guide = tap(new SimulatedCard("1111222233334001", 500));
        TextView notice = guide.findViewById(R.id.notice);
        assertTrue(notice.isShown());
        assertEquals(guide.getString(R.string.sorry_this_is_not_a_card_issued_by_talritix_please_try_again_with_another),
                notice.getText().toString());
    }
}
