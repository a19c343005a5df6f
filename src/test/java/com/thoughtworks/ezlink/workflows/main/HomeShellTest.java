/*
 * Checks the signed-in home shell. MainActivity hosts HomeFragment, whose bottom bar switches a
 * ViewPager between five tab screens, and coming back to the foreground runs the app-status,
 * sunset and inbox checks again. Each test signs a stubbed user into TestServer and then either
 * taps through the bottom bar or moves the activity through its lifecycle. startedScreens empties
 * the application's record of started activities into a list of short names. It also keeps the
 * latest intent per name in lastIntent, which later assertions read for extras.
 */
package com.thoughtworks.ezlink.workflows.main;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListFragment;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;
import com.thoughtworks.ezlink.workflows.main.home.RewardsContainerFragment;
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListFragment;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment;
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment;
import com.thoughtworks.ezlink.workflows.main.simplygo.AppSunSetResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Job 9, the home shell: a signed-in user's MainActivity shows HomeFragment with its five tabs, a tap on
 * each bottom-bar item shows that tab's screen, and coming back to the foreground checks the app status
 * with the server again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * startedScreens reads started activities from this application's shadow, because every screen
     * started is recorded there.
     */
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230001\",\"email\":\"hana@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        // The session is in place before MainActivity is built, so the home screen starts as
        // signed in.
        TestServer.signIn("91230001");
    }

    @Test
    public void eachTabOfTheBottomBarShowsItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's first calls to the server finish before the fragments are read.
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        BottomNavigationView bar = home.getBottomNavigationView();
        ViewPager pager = home.requireView().findViewById(R.id.home_view_pager);
        // The expected screen for each bottom-bar position, in the same order as the menu items.
        Class<?>[] screens = {MyTalritixParentFragment.class, DiscoverListFragment.class,
                RewardsContainerFragment.class, InboxListFragment.class, ProfileFragment.class};
        // The counts must match, so that each menu index lines up with its entry in screens.
        assertEquals(screens.length, bar.getMenu().size());

        for (int tab = screens.length - 1; tab >= 0; tab--) {
            MenuItem item = bar.getMenu().getItem(tab);
            // Taps the bar's own view for the item, so selection goes through the bar's listener
            // and not a direct call to the pager.
            bar.findViewById(item.getItemId()).performClick();
            settle();
            Fragment shown = home.getPagerAdapter().getFragment(pager.getCurrentItem());
            assertEquals(item.getTitle().toString(), tab, pager.getCurrentItem());
            // The page at the current index must be the expected fragment class and must be
            // resumed, not just created.
            assertTrue(shown + " for " + item.getTitle(), screens[tab].isInstance(shown) && shown.isResumed());
        }
    }

    @Test
    public void backInTheForeground_theAppStatusAndSunsetAreCheckedAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Empties the starts made during setup, so the next assertion sees only what the restart
        // opened.
        startedScreens();
        controller.pause().stop().restart().resume();
        // No update waits; the sunset message the server holds shows again, as at the start.
        assertEquals(Collections.singletonList("SimplyGoPromptActivity"), startedScreens());

        // The stub answers change while the activity is stopped, so they can only be seen by
        // checks made after it resumes.
        TestServer.post("_stub/app-status", "{\"force_update\":true,\"update_desc\":\"Please update the app.\"}");
        TestServer.post("_stub/sunset", "{\"header_title\":\"SimplyGo from 1 May\"}");
        controller.pause().stop();
        // Nothing may start between pause and stop, even though the stub now holds new answers.
        assertEquals("no check in the background", Collections.emptyList(), startedScreens());
        controller.restart().resume();
        // The returned list is not used. The call fills lastIntent for the extras read next.
        startedScreens();
        assertEquals("Please update the app.", lastIntent.get("ForceUpgradeActivity").getStringExtra("arg_message"));
        AppSunSetResponse sunset = lastIntent.get("SimplyGoPromptActivity").getParcelableExtra("SunsetResponse");
        assertEquals("SimplyGo from 1 May", sunset.getHeaderTitle());
    }

    @Test
    public void backInTheForeground_theInboxIsCheckedAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // One inbox_check event after the first start and one more after coming back to the
        // foreground.
        assertEquals(1, inboxChecks());
        controller.pause().stop().restart().resume();
        settle();
        assertEquals(2, inboxChecks());
    }

    /** The inbox checks the home screen has logged to analytics. */
    private static long inboxChecks() {
        // Counts the analytics lines captured by ShadowLog under the FA tag. The trailing comma in
        // the prefix keeps longer event names that begin with inbox_check from being counted.
        return ShadowLog.getLogsForTag("FA").stream().filter(log -> log.msg.startsWith("Logging event: inbox_check,")).count();
    }

    @Test
    public void appStatusMerged_afterTheLogoutOnlyTheNewAppScreenShows() {
        TestServer.post("_stub/app-status", "{\"merged\":true}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen's calls still running meet the session the logout removed.
        List<String> started = startedScreens();
        // NewAppActivity must be the first entry returned, and the session-expired screen must not
        // show up at all.
        assertEquals(started.toString(), "NewAppActivity", started.get(0));
        assertFalse(started.toString(), started.contains("AuthExpiredActivity"));
    }

    @Test
    public void anExpiredSession_opensOneSessionExpiredScreen() {
        // Every session is expired before the home screen starts, so more than one of its calls
        // can fail with an expired session.
        TestServer.post("_stub/sessions/expire", "{}");
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> started = startedScreens();
        // However many calls fail, the session-expired screen may open only once.
        assertEquals(started.toString(), 1, Collections.frequency(started, "AuthExpiredActivity"));
    }

    /** The latest started intent of each screen that startedScreens read. */
    private final Map<String, Intent> lastIntent = new HashMap<>();

    /** Runs the main looper while the server answers; the screens started, the latest first. */
    private List<String> startedScreens() {
        List<String> started = new ArrayList<>();
        // Three rounds of settle and draining also catch screens that are started only after later
        // server answers arrive.
        for (int i = 0; i < 3; i++) {
            settle();
            // Each call removes the intent it returns, so the inner loop runs until the record is
            // empty.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // The greedy pattern removes everything up to the last dot. For example,
                // .workflows.main.MainActivity becomes MainActivity, whether or not the short name
                // starts with a dot.
                started.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
                // A later start of a screen with the same name replaces the earlier intent in the
                // map.
                lastIntent.put(started.get(started.size() - 1), next);
            }
        }
        return started;
    }

}
