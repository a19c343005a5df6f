/*
 * Drives the saved-card list screen and the direct debit add flow under Robolectric, with RxJava
 * schedulers replaced by trampoline. Setup seeds a user with two cards, saves the stub login as
 * the account and opens the list. onDetailsOfRow builds the details activity from the intent the
 * list started, presses a button there and hands its result back with receiveResult. The details
 * activity is built on its own, so that call is the only way the result reaches the list. row
 * reads a row's masked number and adds a primary marker. The direct debit tests go through the add
 * activity's fragments and a web view.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.sof.dda.AddDdaSofActivity;
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment;
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAuthorizeWebFragment;
import com.thoughtworks.ezlink.workflows.main.sof.details.SOFDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 27 from the saved-cards list: a card made primary and another removed on their details show so on return. */
@RunWith(RobolectricTestRunner.class)
public class SOFListActivityTest {

    /**
     * The application is taken from Robolectric so the tests can reach the app's dependency graph.
     */
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
    private SOFListActivity list;
    private RecyclerView rows;

    @Before
    public void signInWithTwoSavedCards() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"81230127\",\"email\":\"list27@example.com\",\"password\":\"Passw0rd!\"}");
        Gson gson = new RemoteDataSourceModule().provideGson();
        app.appComponent.accountUtil().saveAccount(gson.fromJson(TestServer.post("_stub/login", "{\"mobile_or_email\":\"81230127\"}"), UserEntity.class), true);
        TestServer.post("_stub/sofs", "{\"owner\":\"81230127\",\"number\":\"4242424242424242\"}");
        TestServer.post("_stub/sofs", "{\"owner\":\"81230127\",\"number\":\"5555555555554444\"}");
        // The list is opened only after both cards are seeded, so its first load shows them.
        list = Robolectric.buildActivity(SOFListActivity.class).setup().get();
        rows = list.findViewById(R.id.sof_list);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Taps row i, presses the given button on the details screen it opens, and hands the result back to the list. */
    private void onDetailsOfRow(int i, int button) {
        // The list must be measured and laid out first, or findViewHolderForAdapterPosition finds
        // no holder and returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        // The list starts the details screen for a result, and the test takes that intent from the
        // shadow.
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        SOFDetailsActivity details = Robolectric.buildActivity(SOFDetailsActivity.class, started.intent).setup().get();
        details.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The details screen's result code and intent are fed back to the list as if the details
        // screen had just finished.
        shadowOf(list).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // Runs the list's reload after the result.
        ShadowLooper.idleMainLooper();
    }

    private String row(int i) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View item = rows.findViewHolderForAdapterPosition(i).itemView;
        // Adds " primary" when the row's primary badge is visible, so one string covers both the
        // number and the state.
        String primary = item.findViewById(R.id.sof_item_primary).getVisibility() == View.VISIBLE ? " primary" : "";
        return ((TextView) item.findViewById(R.id.sof_item_number)).getText() + primary;
    }

    @Test
    public void listsTheCardsAndShowsPrimaryAndRemovalOnReturn() {
        assertEquals(2, rows.getAdapter().getItemCount());
        // Before any change the card seeded first is the primary one.
        assertEquals("424242******4242 primary", row(0));
        assertEquals("555555******4444", row(1));

        // Making the second card primary must update both rows once the result is handed back.
        onDetailsOfRow(1, R.id.sof_details_primary);
        assertEquals("555555******4444 primary", row(1));
        assertEquals("424242******4242", row(0));

        // Row 0 is now the secondary card; removing it leaves one row, the primary.
        onDetailsOfRow(0, R.id.sof_details_remove);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("555555******4444 primary", row(0));
    }

    @Test
    public void aDirectDebitAccountIsAddedThroughTheBanksPage() throws Exception {
        list.findViewById(R.id.addPayment).performClick();
        // The add-payment tap shows a dialog whose direct debit option opens the add activity for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_new_dda).performClick();
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddDdaSofActivity add = Robolectric.buildActivity(AddDdaSofActivity.class, started.intent).setup().get();
        // The start button opens the bank's page in the web view fragment.
        add.findViewById(R.id.startBtn).performClick();
        ShadowLooper.idleMainLooper();

        // The bank's page (served by the stub server) sends the web view to the app's callback with a code.
        WebView web = ((DdaAuthorizeWebFragment) add.getSupportFragmentManager().findFragmentByTag("DdaAuthorizeWebFragment")).binding.webView;
        // Robolectric's WebView does not load pages, so the page it was told to load is fetched
        // with HttpURLConnection. Redirects are not followed, so the Location header, which holds
        // the callback URL with its code, can be read.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        // The callback URL goes to the app's WebViewClient, and true means the app handled it
        // instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
        ShadowLooper.idleMainLooper();
        DdaAccountListFragment accounts = (DdaAccountListFragment) add.getSupportFragmentManager().findFragmentByTag("DdaAccountListFragment");
        // After the callback the account list shows the account returned by the stub.
        assertEquals("Savings (XXXX-XX123-4)", accounts.bindings.chooseMsgText.getText().toString());

        // The terms link opens the terms page, and back returns to the account.
        Spanned link = (Spanned) accounts.bindings.dbsAccountText.getText();
        // The terms link is the first ClickableSpan in the account text, and clicking it directly
        // stands for a tap on the link.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(accounts.bindings.dbsAccountText);
        ShadowLooper.idleMainLooper();
        assertTrue(add.getSupportFragmentManager().findFragmentByTag("DdaTermsConditionFragment").isVisible());
        // Back must leave the terms page and return to the account list, whose confirm button is
        // pressed next.
        add.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        accounts.bindings.confirmButton.performClick();
        ShadowLooper.idleMainLooper();

        // Confirming finishes the add activity, whose result the list then receives as for the
        // details screen.
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The new account is added as a third row.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("000000******1234", row(2));
    }

    /** Turning the phone on the bank's page keeps that page, and back then start opens it again. */
    @Test
    public void turningThePhoneOnTheBanksPageKeepsIt() {
        ActivityController<AddDdaSofActivity> add = Robolectric.buildActivity(AddDdaSofActivity.class).setup();
        add.get().findViewById(R.id.startBtn).performClick();
        ShadowLooper.idleMainLooper();
        // Recreate rebuilds the activity, as turning the phone would, and the bank page must be
        // restored and stay visible.
        add.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(add.get().getSupportFragmentManager().findFragmentByTag("DdaAuthorizeWebFragment").isVisible());

        // After back, start must show the page once more, so starting again on the rebuilt
        // activity works as before.
        add.get().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        add.get().findViewById(R.id.startBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(add.get().getSupportFragmentManager().findFragmentByTag("DdaAuthorizeWebFragment").isVisible());
    }
}
