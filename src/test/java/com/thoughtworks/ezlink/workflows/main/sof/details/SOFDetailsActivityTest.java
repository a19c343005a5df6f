/*
 * Tests the saved-card details screen against the test server. Before each test, RxJava's io and
 * Android main-thread schedulers are replaced by trampoline, so work runs on the calling thread. A
 * user is seeded and its stub login response saved as the account, and two cards are seeded whose
 * server responses become the entities given to the screen. open starts the activity with one card
 * in its intent, and effects are checked through the app's data source. After puts the schedulers
 * back.
 */
package com.thoughtworks.ezlink.workflows.main.sof.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.sof.SOFEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 27: a signed-in user opens a saved bank card to remove it or make it primary, against the server. */
@RunWith(RobolectricTestRunner.class)
public class SOFDetailsActivityTest {

    /**
     * Uses the same Gson setup as the app's remote layer, so stub responses parse as the app would
     * parse them.
     */
    private final Gson gson = new RemoteDataSourceModule().provideGson();
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
    private SOFEntity first, second;

    @Before
    public void signInWithTwoSavedCards() {
        // Trampoline runs each task at once on the current thread, so the blockingGet calls below
        // return without waiting on other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"81230027\",\"email\":\"sof27@example.com\",\"password\":\"Passw0rd!\"}");
        // The stub login response is parsed into a UserEntity and saved as the signed-in account.
        app.appComponent.accountUtil().saveAccount(gson.fromJson(TestServer.post("_stub/login", "{\"mobile_or_email\":\"81230027\"}"), UserEntity.class), true);
        // The card seeded first is the primary one, which the second test relies on.
        first = gson.fromJson(TestServer.post("_stub/sofs", "{\"owner\":\"81230027\",\"number\":\"4242424242424242\"}"), SOFEntity.class);
        second = gson.fromJson(TestServer.post("_stub/sofs", "{\"owner\":\"81230027\",\"number\":\"5555555555554444\"}"), SOFEntity.class);
    }

    @After
    public void resetSchedulers() {
        // Restores the default schedulers so later tests in the same process get normal threading.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private SOFDetailsActivity open(SOFEntity card) {
        Intent intent = new Intent(app, SOFDetailsActivity.class).putExtra(SOFDetailsActivity.ARG_SOF_ENTITY, card);
        return Robolectric.buildActivity(SOFDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void removingTheCardTakesItOffTheUsersList() {
        SOFDetailsActivity screen = open(first);
        // A 16-digit number is shown as its first six digits, six asterisks and its last four.
        assertEquals("424242******4242", ((TextView) screen.findViewById(R.id.sof_details_number)).getText().toString());
        screen.findViewById(R.id.sof_details_remove).performClick();
        // Runs the work posted to the main looper by the click before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        // Reads the list from the server through the app's data source, not from the screen.
        List<SOFEntity> left = app.appComponent.dataSource().getSOFList().blockingGet();
        assertEquals(1, left.size());
        assertEquals("555555******4444", left.get(0).maskedCardNumber);
    }

    @Test
    public void onlyASecondaryCardOffersToBecomePrimary() {
        // The primary card's screen hides its make-primary button.
        assertEquals(View.GONE, open(first).findViewById(R.id.sof_details_primary).getVisibility());
        open(second).findViewById(R.id.sof_details_primary).performClick();
        ShadowLooper.idleMainLooper();
        for (SOFEntity sof : app.appComponent.dataSource().getSOFList().blockingGet()) {
            // Exactly one card is primary afterwards, the one ending in 4444.
            assertEquals(sof.maskedCardNumber.endsWith("4444"), sof.isPrimary());
        }
    }
}
