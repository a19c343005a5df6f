/*
 * Tests the view model's sunset check against the stub server. Each test resets the server in
 * setUp and seeds the sunset reply it wants. It then reads the last non-loading value that the
 * check's LiveData emits, using lastOf. A served message ends as a Success that carries the parsed
 * response, and an error reply ends as an Error.
 */
package com.thoughtworks.ezlink.workflows.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.Result;
import com.thoughtworks.ezlink.workflows.main.simplygo.AppSunSetResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start's sunset check, as the splash screen and the SimplyGo prompt use it. */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    private MainViewModel viewModel;

    @Before
    public void setUp() {
        TestServer.reset();
        // The view model is built by its factory from the test application, so it talks to the
        // server that setUp has just reset.
        viewModel = new MainVMFactory(RuntimeEnvironment.getApplication()).create(MainViewModel.class);
    }

    @Test
    public void theSunsetCheckEndsWithTheServersMessage() {
        TestServer.post("_stub/sunset", "{\"header_title\":\"Move over to SimplyGo\",\"dismissible_btn_on\":true}");

        // The check may emit Loading first; lastOf waits past it, so the cast below only ever sees
        // a final Success.
        Result<?> last = lastOf(viewModel.checkSunSetData());

        AppSunSetResponse sunset = (AppSunSetResponse) ((Result.Success<?>) last).data;
        assertEquals("Move over to SimplyGo", sunset.getHeaderTitle());
        assertEquals(Boolean.TRUE, sunset.getDismissibleButtonOn());
    }

    @Test
    public void aFailingSunsetCallEndsInError_soTheStartRoutesOn() {
        TestServer.post("_stub/sunset", "{\"error\":true}");

        assertTrue(lastOf(viewModel.checkSunSetData()) instanceof Result.Error);
    }

    /** Observes until the check emits its final Success or Error. */
    private static Result<?> lastOf(androidx.lifecycle.LiveData<? extends Result<?>> data) {
        List<Result<?>> seen = new ArrayList<>();
        data.observeForever(seen::add);
        // Each of up to 200 rounds advances the main looper by 50 ms of its clock and sleeps 10 ms
        // of real time, so work finishing off the main thread has time to post its value.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The wait ends only when the newest value is not Loading; a Loading followed by a
            // Success returns the Success.
            if (!seen.isEmpty() && !(seen.get(seen.size() - 1) instanceof Result.Loading)) {
                return seen.get(seen.size() - 1);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // If nothing final arrives, the message lists every value seen, for example a lone
        // Loading.
        throw new AssertionError("no result: " + seen);
    }
}
