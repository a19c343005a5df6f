package com.thoughtworks.ezlink.workflows.main.sof.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.sof.details.SOFDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 27 from the saved-cards list: a card made primary and another removed on their details show so on return. */
@RunWith(RobolectricTestRunner.class)
public class SOFListActivityTest {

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
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        SOFDetailsActivity details = Robolectric.buildActivity(SOFDetailsActivity.class, started.intent).setup().get();
        details.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(list).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private String row(int i) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View item = rows.findViewHolderForAdapterPosition(i).itemView;
        String primary = item.findViewById(R.id.sof_item_primary).getVisibility() == View.VISIBLE ? " primary" : "";
        return ((TextView) item.findViewById(R.id.sof_item_number)).getText() + primary;
    }

    @Test
    public void listsTheCardsAndShowsPrimaryAndRemovalOnReturn() {
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("424242******4242 primary", row(0));
        assertEquals("555555******4444", row(1));

        onDetailsOfRow(1, R.id.sof_details_primary);
        assertEquals("555555******4444 primary", row(1));
        assertEquals("424242******4242", row(0));

        onDetailsOfRow(0, R.id.sof_details_remove);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("555555******4444 primary", row(0));
    }
}
