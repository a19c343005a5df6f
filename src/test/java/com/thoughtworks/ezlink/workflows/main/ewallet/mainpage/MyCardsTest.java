/*
 * Checks the home screen's card list against cards, wallets and users seeded on the test server.
 * Each test resets the server, signs a user in and builds MainActivity, then settles so the loads
 * finish. The list's adapter items and row views are then read through the TalriTixCardsFragment
 * that find digs out of the fragment tree. Rows are only read from views after laidOut has
 * measured the RecyclerView tall enough to bind them all. Refresh is driven by calling the swipe
 * layout's listener directly, and a failed load is produced by pointing the server URL property
 * elsewhere while the activity starts.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 10, my cards: the cards the server holds for a signed-in user show on the first page of the
 * "My TalriTix" tab with their names and balances; another user's card does not. With the e-wallet tile
 * and banners; pull to refresh re-reads, and a refresh that fails offers a retry row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardsTest {

    @Test
    public void theUsersCardsShowWithTheirBalances() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230101\",\"email\":\"cards@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        TestServer.post("_stub/users", "{\"mobile\":\"91230102\",\"email\":\"other@example.com\",\"password\":\"Password1\",\"first_name\":\"Ivan\"}");
        UserEntity user = TestServer.signIn("91230101");
        // Two cards owned by the signed-in user's clientId and a third owned by the other user's
        // mobile. Balances are in cents, so 1250 should show as $12.50 and 300 as $3.00.
        TestServer.post("_stub/cards", "{\"can\":\"1111222233330001\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"Travel\",\"owner\":\"" + user.clientId + "\"}");
        TestServer.post("_stub/cards", "{\"can\":\"1111222233330002\",\"type\":\"ABT\",\"balance\":\"300\",\"name\":\"Office\",\"owner\":\"" + user.clientId + "\"}");
        TestServer.post("_stub/cards", "{\"can\":\"1111222233330003\",\"type\":\"CBT\",\"balance\":\"999\",\"name\":\"Not mine\",\"owner\":\"91230102\"}");

        TalriTixCardsFragment page = openLaidOut();

        List<String> shown = new ArrayList<>();
        texts(page.recyclerView, shown);
        assertTrue(shown.toString(), shown.contains("Travel") && shown.contains("$12.50"));
        assertTrue(shown.toString(), shown.contains("Office") && shown.contains("$3.00"));
        assertTrue(shown.toString(), !shown.contains("Not mine") && !shown.contains("$9.99"));
        // Wallet tiles, banners and action rows have no card entity, so counting the items that do
        // have one gives exactly the user's two cards.
        assertEquals(2, page.talriTixCardsRecyclerViewAdapter.getItems().stream().filter(i -> i.getCardEntity() != null).count());
    }

    @Test
    public void walletTileAndBannersShow_andPullToRefreshReadsACardAddedMeanwhile() throws Exception {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230103\",\"email\":\"pull@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        UserEntity user = TestServer.signIn("91230103");
        // A balance of 4200 cents, expected on the tile as $42.00.
        TestServer.post("_stub/wallets", "{\"owner\":\"91230103\",\"name\":\"Hana\",\"balance\":\"4200\"}");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TalriTixCardsFragment page = find(activity.getSupportFragmentManager());
        List<Integer> rows = new ArrayList<>();
        boolean setUpShown = false;
        // Settles up to 20 times, ending early once the items list is non-empty and holds a wallet
        // tile with its entity. Each pass first notes whether a wallet-type row without an entity,
        // the set-up tile, is present, and then refreshes rows from the adapter.
        for (int wait = 0; wait < 20 && (rows.isEmpty() || page.talriTixCardsRecyclerViewAdapter.getItems().stream().noneMatch(i -> i.getEWalletEntity() != null)); wait++) {
            // The wallet has no digital card number (dcan) yet; the server says it exists, so no set-up tile.
            setUpShown |= page.talriTixCardsRecyclerViewAdapter.getItems().stream().anyMatch(i -> i.getViewType() == TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper.T_EWALLET_CARD && i.getEWalletEntity() == null);
            settle();
            rows.clear();
            page.talriTixCardsRecyclerViewAdapter.getItems().forEach(i -> rows.add(i.getViewType()));
        }
        assertFalse("set-up tile for a user with a wallet", setUpShown);
        // The view holder is looked up at the wallet row's index in rows. laidOut is needed so
        // that this row is bound, or findViewHolderForAdapterPosition would give null.
        TextView balance = laidOut(page).recyclerView.findViewHolderForAdapterPosition(rows.indexOf(TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper.T_EWALLET_CARD)).itemView.findViewById(R.id.balance);
        assertEquals("$42.00", balance.getText().toString());
        assertEquals("readable on the dark blue tile", android.graphics.Color.WHITE, balance.getCurrentTextColor());
        assertTrue(rows.toString(), rows.contains(TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper.T_MAIN_PAGE_OFFER_CAMPAIGN));
        // The user has no cards, so the list shows the empty tip row.
        assertTrue("no cards yet: " + rows, rows.contains(TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper.T_EMPTY_TIP));

        // A card added after the first load, which only a refresh can pick up.
        TestServer.post("_stub/cards", "{\"can\":\"1111222233330004\",\"type\":\"CBT\",\"balance\":\"500\",\"name\":\"New\",\"owner\":\"" + user.clientId + "\"}");
        // What the layout calls at the end of a pull-down gesture.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection reaches the listener the
        // fragment set and calls onRefresh as the gesture would.
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefreshLayout)).onRefresh();
        // Settles up to 20 times until a card item appears. If none does, findFirst().get() below
        // throws and the test fails.
        for (int wait = 0; wait < 20 && page.talriTixCardsRecyclerViewAdapter.getItems().stream().noneMatch(i -> i.getCardEntity() != null); wait++) settle();
        assertEquals("1111222233330004", page.talriTixCardsRecyclerViewAdapter.getItems().stream()
                .filter(i -> i.getCardEntity() != null).findFirst().get().getCardEntity().can);
    }

    @Test
    public void aRefreshThatCannotReachTheServerOffersRetry() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230104\",\"email\":\"off@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        TestServer.signIn("91230104");
        // The URL is saved so that the finally block can put it back for the tests that follow,
        // since system properties outlive this test.
        String server = System.getProperty("talritix.server.url");
        System.setProperty("talritix.server.url", "http://127.0.0.1:9/");
        MainActivity activity;
        try {
            // The first load runs while the property points at the local address, and that is the
            // load whose failure the rows are checked for.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        } finally {
            System.setProperty("talritix.server.url", server);
        }
        List<Integer> rows = new ArrayList<>();
        find(activity.getSupportFragmentManager()).talriTixCardsRecyclerViewAdapter.getItems().forEach(i -> rows.add(i.getViewType()));
        // A failed load leaves a retry row among the adapter's items.
        assertTrue(rows.toString(), rows.contains(TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper.T_RETRY));
    }

    /** On a phone with NFC the action row offers the express top-up. */
    @Test
    public void onAPhoneWithNfcTheActionRowOffersExpressTopUp() {
        // Set before MainActivity is built, so the action row is chosen with NFC present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230105\",\"email\":\"nfc@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        TestServer.signIn("91230105");

        TalriTixCardsFragment page = openLaidOut();
        int row = 0;
        while (page.talriTixCardsRecyclerViewAdapter.getItems().get(row).getViewType() != TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper.T_MAIN_PAGE_HOME_ACTIONS) row++;
        TextView second = page.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.second_action_tv);
        assertEquals("Express top-up", second.getText().toString());
    }

    /** The home screen's card list, laid out tall enough to hold every row. */
    private static TalriTixCardsFragment openLaidOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return laidOut(find(activity.getSupportFragmentManager()));
    }

    private static TalriTixCardsFragment laidOut(TalriTixCardsFragment page) {
        // Exact specs of 1080 by 20000 pixels make the RecyclerView lay out and bind every row, so
        // holders for rows far down the list exist.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 20000);
        return page;
    }

    /**
     * Depth-first search through each fragment and its child fragments, returning the first
     * TalriTixCardsFragment found, or null if there is none.
     */
    public static TalriTixCardsFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof TalriTixCardsFragment) return (TalriTixCardsFragment) f;
            TalriTixCardsFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Collects the text of every shown TextView under v in depth-first order, empty strings
     * included, so tests can check what is on screen.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

}
