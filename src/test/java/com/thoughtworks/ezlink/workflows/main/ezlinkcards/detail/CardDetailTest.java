package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail;

import static com.thoughtworks.ezlink.TestServer.settle;
import static com.thoughtworks.ezlink.workflows.family.FamilyGroupsTest.readsAsDrawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide.MainSlideFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2;
import com.thoughtworks.ezlink.workflows.main.transitconsent.TransitConsentDialogFragment;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/**
 * Job 12, card detail: a tap on a card in the My TalriTix list opens its detail, which shows its balance, number and
 * transactions; there the user renames the card, then removes it, and the server holds the new name and then no longer links
 * the card to the user. An ABT card's detail asks for the transit consent, which goes to the server, and
 * blocking an ineligible ABT card shows the server's reason; its transactions come a month a page.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {
    private static final String CAN = "1111222233335555";

    @Test
    public void fromTheList_renameThenRemoveTheCard() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230121\",\"email\":\"detail@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        UserEntity user = TestServer.signIn("91230121");
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"Travel\",\"owner\":\"" + user.clientId + "\"}");
        TestServer.post("_stub/card-txns", "{\"can\":\"" + CAN + "\",\"amount\":\"-120\",\"merchant\":\"Shop\",\"category\":\"Public Transport\",\"at\":\"2026-12-03T09:00:00\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TalriTixCardsFragment list = find(main.getSupportFragmentManager(), TalriTixCardsFragment.class);
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 20000);
        int row = 0;
        while (list.talriTixCardsRecyclerViewAdapter.getItems().get(row).getCardEntity() == null) row++;
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), opened.getComponent().getClassName());

        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, opened).setup().get();
        settle();
        CbtCardDetailFragment page = (CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment");
        assertEquals("$12.50", shownText(page.requireView().findViewById(R.id.balance)));
        assertEquals("1111 2222 3333 5555", shownText(page.requireView().findViewById(R.id.can)));
        RecyclerView txns = page.binding.transactionList;
        assertTrue(txns.isShown());
        txns.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        txns.layout(0, 0, 1080, 2000);
        assertEquals("Shop", shownText(txns.getChildAt(0).findViewById(R.id.merchant)));
        assertEquals("-$1.20", shownText(txns.getChildAt(0).findViewById(R.id.amount)));
        assertEquals("Public Transport", shownText(txns.getChildAt(0).findViewById(R.id.category)));
        assertEquals("03/12/2026 09:00 AM", shownText(txns.getChildAt(0).findViewById(R.id.date)));
        // The card's name is the bar's title; the collapsing bar draws no title of its own over the buttons.
        assertTrue(texts(page.binding.toolbar), texts(page.binding.toolbar).contains("Travel|"));
        assertEquals(null, page.binding.collapsingToolbarLayout.getTitle());
        page.requireView().findViewById(R.id.rename).performClick();
        settle();
        EditCardNameDialogFragment rename = (EditCardNameDialogFragment) page.getChildFragmentManager().findFragmentByTag("EditCardNameDialogFragment");
        rename.edCardName.setText("Weekend");
        ((AlertDialog) rename.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"card_name\":\"Weekend\""));

        shadowOf(detail).clickMenuItem(R.id.menu_remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        settle();
        assertFalse(TestServer.get("_stub/cards/" + CAN).contains(user.clientId));
        assertTrue(detail.isFinishing());
    }

    /** A name pasted into the rename box that is longer than 16 characters is cut to 16. */
    @Test
    public void renaming_aPastedLongNameIsCutToSixteenCharacters() {
        CardDetailActivity detail = openCard("91230126", "\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"Travel\"");
        CbtCardDetailFragment page = (CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment");
        page.requireView().findViewById(R.id.rename).performClick();
        settle();
        EditCardNameDialogFragment rename = (EditCardNameDialogFragment) page.getChildFragmentManager().findFragmentByTag("EditCardNameDialogFragment");
        rename.edCardName.setText("");
        rename.edCardName.getText().append("Weekend bus trips to the zoo");
        assertEquals("Weekend bus trip", rename.edCardName.getText().toString());
    }

    /** A stored-value card's detail lists its transactions (the list's posted app-bar step runs too). */
    @Test
    public void cbtCard_itsTransactionsAreListed() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230126\",\"email\":\"cbt@example.com\",\"password\":\"Password1\"}");
        String owner = TestServer.signIn("91230126").clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"1250\",\"owner\":\"" + owner + "\"}");
        for (String at : new String[]{"2026-10-20T08:00:00", "2026-10-21T09:00:00"}) {
            TestServer.post("_stub/card-txns", "{\"can\":\"" + CAN + "\",\"amount\":\"-120\",\"merchant\":\"Shop\",\"at\":\"" + at + "\"}");
        }
        CardEntity[] card = new CardEntity[1];
        app().appComponent.dataSource().syncCardList().subscribe((cards, e) -> card[0] = cards.get(0));
        for (int i = 0; i < 50 && card[0] == null; i++) settle();
        Intent intent = new Intent(app(), CardDetailActivity.class).putExtra("arg_can_id", CAN).putExtra("arg_card_entity", card[0])
                .putExtra("arg_edit_name", false).putExtra("arg_disable_add", false);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        settle();
        CbtCardDetailFragment page = (CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment");
        assertEquals(View.VISIBLE, page.binding.transactionList.getVisibility());
        assertEquals(2, page.binding.transactionList.getAdapter().getItemCount());
    }

    /** Each text of the card detail's header reads (4.5:1 or more) as drawn at 360dp: the bar's card
     * name, the action labels and the card face's texts, for a stored-value card and for ABT cards whose balance takes
     * each colour the page gives it: sufficient, overdue and limited (each with its tip), and a CC card's. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCardHeadersReadAsDrawn() {
        CardDetailActivity cbt = openCard("91230127", "\"type\":\"CBT\",\"name\":\"Travel\",\"can\":\"" + CAN + "\",\"balance\":\"1250\"");
        assertEquals(9, readsAsDrawn(cbt.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment")));
        String[] abt = {"1000200030005015\",\"balance\":\"500", "1000200030005015\",\"balance\":\"-500",
                "1000200030005015\",\"balance\":\"500\",\"balance_status\":\"LIMITED", "8000200030005016\",\"balance\":\"500"};
        int[] texts = {12, 13, 13, 12};
        for (int i = 0; i < abt.length; i++) {
            CardDetailActivity detail = openCard("91230128", "\"type\":\"ABT\",\"name\":\"Travel\",\"can\":\"" + abt[i] + "\"");
            assertEquals(texts[i], readsAsDrawn(detail.getSupportFragmentManager().findFragmentByTag("AbtCardDetailFragment")));
        }
    }

    /** A signed-in user's card with these JSON fields, and these rows (card-txns bodies), opened in its detail as the
     * card list opens it. */
    private static CardDetailActivity openCard(String mobile, String fields, String... txns) {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + mobile + "\",\"email\":\"" + mobile + "@example.com\",\"password\":\"Password1\"}");
        TestServer.post("_stub/cards", "{" + fields + ",\"owner\":\"" + TestServer.signIn(mobile).clientId + "\"}");
        for (String txn : txns) TestServer.post("_stub/card-txns", txn);
        CardEntity[] card = new CardEntity[1];
        app().appComponent.dataSource().syncCardList().subscribe((cards, e) -> card[0] = cards.get(0));
        for (int i = 0; i < 50 && card[0] == null; i++) settle();
        Intent intent = new Intent(app(), CardDetailActivity.class).putExtra("arg_card_entity", card[0]);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    /** A signed-in user's ABT card with this status, and a $1.20 row at each time, opened in its detail. */
    private static CardDetailActivity openAbtCard(String mobile, String can, String status, String... txnTimes) {
        String[] txns = new String[txnTimes.length];
        for (int i = 0; i < txns.length; i++) txns[i] = "{\"can\":\"" + can + "\",\"amount\":\"-120\",\"merchant\":\"Shop\",\"at\":\"" + txnTimes[i] + "\"}";
        return openCard(mobile, "\"can\":\"" + can + "\",\"type\":\"ABT\",\"balance\":\"500\",\"status\":\"" + status + "\"", txns);
    }

    private static TalriTixApplication app() {
        return (TalriTixApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void abtCard_acceptedTransitConsentReachesTheServer() {
        CardDetailActivity detail = openAbtCard("91230123", "1000200030005012", "normal");
        TransitConsentDialogFragment consent = (TransitConsentDialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("TransitConsentDialogFragment");
        ((AlertDialog) consent.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(app().appComponent.userProfileDataSource().isShowTransitConsent());
        String[] answer = new String[1];
        app().appComponent.dataSource().getUserConsent().subscribe((r, e) -> answer[0] = r == null ? String.valueOf(e) : r.getTransitTxnDetails());
        settle();
        assertEquals("YES", answer[0]);
    }

    @Test
    public void abtCard_blockingAnIneligibleCardShowsTheServersReason() {
        CardDetailActivity detail = openAbtCard("91230124", "1000200030005013", "suspended");
        shadowOf(detail).clickMenuItem(R.id.menu_block);
        settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msgTv);
        assertEquals("This card cannot be blocked here.", message.getText().toString());
    }

    /** At 360dp, a concession ABT card's introduction (its menu item) and the SimplyGo page its
     * block item opens (job 18, CheckBlockEligibilityObserver) show the toolbar, texts and button one under another. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void abtConcessionCard_introductionAndSimplyGoPageStackTheirViews() {
        CardDetailActivity detail = openAbtCard("91230127", "8000200030005015", "normal");
        shadowOf(detail).clickMenuItem(R.id.abt_introduction);
        com.thoughtworks.ezlink.databinding.FragmentAbtIntroductionBinding intro = Robolectric.buildActivity(
                com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtIntroductionActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get().binding;
        oneUnderAnother(intro.toolbar, intro.cardFace, intro.whatIsTitle, intro.whatIsContent, intro.whyUseItContent,
                intro.whyBalanceColorDiffContent, intro.faqLink);
        shadowOf(detail).clickMenuItem(R.id.menu_block);
        settle();
        com.thoughtworks.ezlink.databinding.FragmentSimplyGoAddBinding page = ((com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.SimplyGoAddOrBlockCardFragment)
                detail.getSupportFragmentManager().findFragmentByTag("SimplyGoAddFragment")).binding;
        assertEquals("Concession cards can only be blocked via the SimplyGo app", shownText(page.tvTitle));
        oneUnderAnother(page.toolbar, page.tvTitle, page.tvPoint3, page.btnNext);
    }

    /** Lays the screen out at 720x1280 px: each view is shown, has a size, lies on screen and below the one before. */
    private static void oneUnderAnother(View... views) {
        View root = views[0].getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        int below = 0;
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String where = view.getResources().getResourceEntryName(view.getId()) + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
            assertTrue(where, view.isShown() && view.getHeight() > 0 && at[1] >= below && at[0] + view.getWidth() <= 720 && at[1] + view.getHeight() <= 1280);
            below = at[1] + view.getHeight();
        }
    }

    /** Turned while an ABT card's detail shows its slide pager: the page is built again and its top-up still opens. */
    @Test
    public void abtCard_afterARotationTheSlidePagersTopUpStillOpens() {
        Intent intent = openAbtCard("91230129", "1000200030005016", "normal").getIntent();
        ActivityController<CardDetailActivity> detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup();
        settle();
        detail.recreate();
        settle();
        find(detail.get().getSupportFragmentManager(), MainSlideFragment.class).requireView().findViewById(R.id.topup).performClick();
        assertEquals(SOFTopupActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void abtCard_transactionsComeAMonthAPage() {
        // Seeded out of date order: the newest month, and the newest day within a month, come first all the same.
        CardDetailActivity detail = openAbtCard("91230125", "1000200030005014", "normal", "2026-10-20T08:00:00", "2026-12-03T09:00:00", "2026-11-05T10:00:00", "2026-10-02T07:00:00");
        AbtCardDetailFragment page = (AbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("AbtCardDetailFragment");
        RecyclerView list = page.binding.abtUpcomingJourneysRecyclerView;
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 20 && days.size() < 4; i++) {
            // Laid out as on screen: the rows shown ask the pager for the next month.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            settle();
            days.clear();
            for (AbtTransactionWrapperV2 row : page.abtTransactionAdapter.snapshot().getItems()) {
                if (row.getItemShowType() == AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_DATE) days.add(row.getDate());
            }
        }
        assertEquals(java.util.Arrays.asList("03-Dec-2026", "05-Nov-2026", "20-Oct-2026", "02-Oct-2026"), days);
        // On screen: the title row, the day, then that day's transaction with its place, amount and time.
        assertEquals("03-Dec-2026", shownText(list.getChildAt(1).findViewById(R.id.abt_txn_date)));
        String row = texts(list.getChildAt(2));
        assertTrue(row, row.contains("Shop") && row.contains("-$1.20") && row.contains("03/12/2026 09:00 AM"));
    }

    /** A view's text, failing when the view is not on screen. */
    public static String shownText(View view) {
        assertTrue("shown", view.isShown());
        return ((TextView) view).getText().toString();
    }

    /** The texts shown in a view and its children, each followed by "|". */
    public static String texts(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The first fragment of that type, searched through the child fragment managers too. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

}
