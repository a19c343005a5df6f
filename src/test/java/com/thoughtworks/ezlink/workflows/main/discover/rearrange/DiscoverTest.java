package com.thoughtworks.ezlink.workflows.main.discover.rearrange;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 29, the Discover tab: the server's partner campaigns are listed under the services, and tapping one
 * opens its detail page with the campaign's full description.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void partnerCampaignsAreListed_andOneOpensItsDetail() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230029\",\"email\":\"discover@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230029");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(1).getItemId()).performClick();
        settle();
        View discover = home.getPagerAdapter().getFragment(1).requireView();
        assertEquals(View.VISIBLE, discover.findViewById(R.id.service_reload).getVisibility());
        RecyclerView campaigns = discover.findViewById(R.id.qpo_recycler_view);
        campaigns.measure(0, 0);
        campaigns.layout(0, 0, 480, 1600);
        assertEquals(1, campaigns.getAdapter().getItemCount());
        assertEquals("$1 cash back|Ride and win|", texts(campaigns.getChildAt(0)));

        campaigns.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CampaignActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CampaignActivity.class, detail).setup().get();
        settle();
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Take 5 rides this week and get $1."));
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
