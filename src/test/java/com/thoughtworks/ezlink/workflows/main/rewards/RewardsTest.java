/*
 * Checks the native side of the Rewards tab's React Native screen. Each test seeds and signs in a
 * user, opens the third tab through openRewardsTab, and then reaches the running React context
 * through jsSideOf. Native module methods are then called by module and method name, as the JS
 * side would call them, and the results are checked on the native side: callback arguments, tab
 * bar visibility and the log.
 */
package com.thoughtworks.ezlink.workflows.main.rewards;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;


/**
 * Job 30, the Rewards tab: opening it starts the React application "Rewards", whose JS side gets the
 * signed-in user's session and the server's address from getUserData and can hide the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Test
    public void rewardsTab_jsSideGetsTheSessionAndServer() throws Exception {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230030\",\"email\":\"rewards@example.com\",\"password\":\"Password1\",\"first_name\":\"Rina\"}");
        // The returned UserEntity is kept so its tokens can be compared with what the JS side
        // receives.
        UserEntity user = TestServer.signIn("91230030");

        HomeFragment home = openRewardsTab();
        ReactContext js = jsSideOf(home);

        // A one-element array gives the lambda a slot to write to, since a lambda may capture only
        // effectively final locals.
        Object[][] answer = new Object[1][];
        // The asserts read answer straight after this call with no settle, so the callback must
        // have run by the time it returns.
        js.callNativeMethod("TalriTixNativeManager", "getUserData", (com.facebook.react.bridge.Callback) args -> answer[0] = args);
        // The arguments come error first: a null first argument, then the data map.
        assertEquals(null, answer[0][0]);
        ReadableMap data = (ReadableMap) answer[0][1];
        assertEquals(user.token, data.getString("accessToken"));
        assertEquals(user.refreshToken, data.getString("refreshToken"));
        assertEquals("91230030", data.getString("mobileNumber"));
        // baseUrl must be the test server's address, so JS requests go to the same server.
        assertEquals(TestServer.url(), data.getString("baseUrl"));

        // Passing false hides the tab bar; the settle lets the change reach the view before the
        // check.
        js.callNativeMethod("TalriTixNativeManager", "displayTabBar", false);
        settle();
        assertEquals(View.GONE, home.getTabBar().getVisibility());
    }

    @Test
    public void jsLogsAnEventWithANumber_theEventIsLogged() throws Exception {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230035\",\"email\":\"points@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230035");
        ReactContext js = jsSideOf(openRewardsTab());

        // points is passed as the double 120.0 and must be logged as points=120, without a
        // fractional part.
        js.callNativeMethod("TalriTixNativeManager", "firebaseLogEvent", "reward_view", Map.of("points", 120.0, "tab", "deals"));
        // Matches any log line under the FA tag that names the event and holds both parameters, in
        // any order.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.startsWith("Logging event: reward_view,")
                && log.msg.contains("points=120") && log.msg.contains("tab=deals")));
    }

    /** Opens the signed-in user's home screen on the Rewards tab. */
    private static HomeFragment openRewardsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Item 2 is the third tab, the same index that jsSideOf reads from the pager.
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(2).getItemId()).performClick();
        settle();
        return home;
    }

    private static ReactContext jsSideOf(HomeFragment home) {
        // The RewardsFragment is a child, found by tag, of the pager's page at index 2 and not
        // that page itself.
        RewardsFragment rewards = (RewardsFragment) home.getPagerAdapter().getFragment(2)
                .getChildFragmentManager().findFragmentByTag("RewardsFragment");
        // Follows the fragment's delegate holder to its host's instance manager and takes the
        // current React context, which the tests call into directly.
        return rewards.reactDelegateHolder.host.reactNativeHost.getReactInstanceManager().getCurrentReactContext();
    }
}
