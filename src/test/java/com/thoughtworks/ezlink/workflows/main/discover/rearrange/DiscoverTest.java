/*
 * Exercises the Discover tab and the pages it opens, against the stub server. It covers the
 * campaign list and detail, joining a campaign through its web page, and the fare page with a
 * geocoder shadow. It also covers the auto top-up service page and instant rewards. Most tests
 * start with openDiscover, which resets the server, signs a user in and opens the tab through
 * Home's bottom navigation; others build one page directly from an intent. Assertions mostly
 * compare texts output, a "|"-separated run of every non-empty text in a view tree.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.databinding.CampaignActivityBinding;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.TalritixSuccessActivity;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignWebActivity;
import com.thoughtworks.ezlink.workflows.main.ryde.RydePriceActivity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * Job 29, the Discover tab: the server's partner campaigns are listed under the services, and tapping one
 * opens its detail page with the campaign's full description.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void partnerCampaignsAreListed_andOneOpensItsDetail() {
        View discover = openDiscover();
        assertEquals(View.VISIBLE, discover.findViewById(R.id.service_reload).getVisibility());
        RecyclerView campaigns = discover.findViewById(R.id.qpo_recycler_view);
        // measure(0, 0) passes unspecified specs; the layout at 480 by 1600 is what makes the
        // RecyclerView create and bind its rows, without which getChildAt(0) would be null.
        campaigns.measure(0, 0);
        campaigns.layout(0, 0, 480, 1600);
        assertEquals(1, campaigns.getAdapter().getItemCount());
        // The row has two non-empty text views, each followed by "|", giving "Ride and win|$1 cash
        // back|".
        assertEquals("Ride and win|$1 cash back|", texts(campaigns.getChildAt(0)));

        campaigns.getChildAt(0).performClick();
        // The started intent is read from the application's shadow, where the row's click records
        // it.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CampaignActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CampaignActivity.class, detail).setup().get();
        settle();
        String shown = texts(page.getWindow().getDecorView());
        // The whole page text is the failure message, so a miss shows what the page did display.
        assertTrue(shown, shown.contains("Take 5 rides this week and get $1."));
    }

    /** A campaign with a short description but no full one still shows its short description. */
    @Test
    public void aCampaignWithoutAFullDescriptionShowsItsShortOne() {
        // This test builds the campaign page directly with the campaign id extra and never opens
        // the tab.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230029\",\"email\":\"discover@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230029");
        Activity page = Robolectric.buildActivity(CampaignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class).putExtra("EXTRA_CAMPAIGN_ID", "CP1")).setup().get();
        settle();
        CampaignActivityBinding binding = DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        Campaign c = binding.mViewModel.getCampaignData().getValue();
        // Copies the loaded campaign with only its full description, the eleventh argument,
        // replaced by an empty string.
        binding.mViewModel.getCampaignData().setValue(new Campaign(c.getId(), c.getName(), c.getIncentiveType(), c.getImageUrl(),
                c.getRewardDescription(), c.isActive(), c.getCampaignUrl(), c.getSuccessUrl(), c.getSuccessUrlReg(),
                c.getShortDescription(), "", c.getTermsAndConditions(), c.getMaximumLimitationTip()));
        // Applies the new value to the views at once, so the visibility and text read below
        // reflect it.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.descriptionText.getVisibility());
        assertEquals("About this offer: Take 5 rides this week", binding.descriptionText.getText().toString());
    }

    @Test
    @Config(shadows = DiscoverTest.Places.class)
    public void rydeFromDiscover_aLongerTripCostsMore() {
        openDiscover().findViewById(R.id.service_ryde).performClick();
        Intent ryde = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RydePriceActivity.class.getName(), ryde.getComponent().getClassName());
        // The page's layout root; estimate uses its first four children in order as the from
        // field, the to field, the estimate button and the fare output.
        ViewGroup page = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(RydePriceActivity.class, ryde).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        String nearby = estimate(page, "Raffles Place", "Jurong East");
        String across = estimate(page, "Changi Airport", "Jurong East");
        // A fare text such as "RYDEX: SGD 12.34|RYDEXL: SGD 15.60|" matches: two fares, each with
        // two decimals and each followed by "|".
        assertTrue(nearby, nearby.matches("RYDEX: SGD \\d+\\.\\d\\d\\|RYDEXL: SGD \\d+\\.\\d\\d\\|"));
        // By the shadow's coordinates, Changi Airport lies farther from Jurong East than Raffles
        // Place does, so its first fare must be higher; the nearer fare must also exceed 3.00.
        assertTrue(nearby + " / " + across, fare(across) > fare(nearby) && fare(nearby) > 3.00);

        // An address not found leaves no fares of the trip before.
        assertEquals("", estimate(page, "Nowhere Lane", "Jurong East"));
        // The toast is compared with the page's own string resource, not a literal.
        assertEquals(page.getContext().getString(R.string.ryde_address_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** The platform's geocoder in these tests: it knows three places by name. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // A name outside the three gets null from Map.of's get, and an empty list is returned
            // for it.
            double[] at = Map.of("Raffles Place", new double[]{1.2840, 103.8515}, "Jurong East", new double[]{1.3331, 103.7422},
                    "Changi Airport", new double[]{1.3644, 103.9915}).get(name);
            if (at == null) return new ArrayList<>();
            Address address = new Address(Locale.getDefault());
            address.setLatitude(at[0]);
            address.setLongitude(at[1]);
            // The single Address carries only latitude and longitude; maxResults is never
            // consulted.
            return List.of(address);
        }
    }

    /** Types the trip into the Ryde page and asks for the estimate; returns the fares shown. */
    private static String estimate(ViewGroup page, String from, String to) {
        ((TextView) page.getChildAt(0)).setText(from);
        ((TextView) page.getChildAt(1)).setText(to);
        // The button starts the estimate, and settle lets the server round trip finish before the
        // fares are read.
        page.getChildAt(2).performClick();
        settle();
        // The fare output's texts, or "" when it shows nothing.
        return texts(page.getChildAt(3));
    }

    /** The first (RydeX) fare of an estimate's text. */
    private static double fare(String fares) {
        // Keeps the number between "RYDEX: SGD " and the first "|": "RYDEX: SGD 12.34|RYDEXL: SGD
        // 15.60|" gives 12.34. Text that does not match is left whole, and parseDouble then throws
        // NumberFormatException.
        return Double.parseDouble(fares.replaceAll("^RYDEX: SGD ([0-9.]+)\\|.*", "$1"));
    }

    @Test
    public void joiningACampaign_itsPageReachingTheSuccessAddress_paysTheReward() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230029\",\"email\":\"discover@example.com\",\"password\":\"Password1\"}");
        // The wallet starts at 500, and the reward check below looks for 600.
        TestServer.post("_stub/wallets", "{\"owner\":\"91230029\",\"balance\":\"500\"}");
        TestServer.signIn("91230029");
        Activity page = Robolectric.buildActivity(CampaignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class).putExtra("EXTRA_CAMPAIGN_ID", "CP1")).setup().get();
        settle();
        CampaignActivityBinding binding = DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.actionText.performClick();
        // The join action starts the campaign web page for a result, which is recorded on the
        // campaign page's shadow.
        ShadowActivity.IntentForResult join = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CampaignWebActivity.class.getName(), join.intent.getComponent().getClassName());

        CampaignWebActivity web = Robolectric.buildActivity(CampaignWebActivity.class, join.intent).setup().get();
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        // Calls the web view client's doUpdateVisitedHistory with the stub server's base URL plus
        // a path, as if the page had navigated there. The test expects RESULT_OK and a credited
        // wallet to follow.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, TestServer.url() + "pages/partner.example/ride-and-win/done", false);
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The wallet's server text is the failure message.
        assertTrue(TestServer.get("_stub/wallets/91230029"), TestServer.get("_stub/wallets/91230029").contains("600"));

        // receiveResult passes the web page's result to the campaign page as the answer to its
        // join request, and the page then starts the success activity.
        shadowOf(page).receiveResult(join.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        settle();
        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(TalritixSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    /** The auto top-up service page opened from Discover reads the server's service (its presenter's start()); its terms open in the web view. */
    @Test
    public void autoTopUpServiceFromDiscover_showsTheServersServiceAndOpensItsTerms() {
        openDiscover().findViewById(R.id.service_reload).performClick();
        Intent reload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The service row starts the auto top-up page from the application, so the intent comes
        // from the application's shadow.
        assertEquals(EZReloadServiceActivity.class.getName(), reload.getComponent().getClassName());
        EZReloadServiceActivity page = Robolectric.buildActivity(EZReloadServiceActivity.class, reload).setup().get();
        settle();
        assertEquals("EZ-Reload", page.title.getText().toString());
        assertEquals("Your card tops itself up from your bank card.", page.content.getText().toString());

        page.termsConditionLayout.performClick();
        Intent terms = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // Only the end of the URL is checked, since its start is the stub server's base.
        assertTrue(terms.getStringExtra("args_url").endsWith("/pages/transitcard.example/ezreload/terms"));

        // Set up, for a user whose only card has auto top-up already: told there is none.
        TestServer.post("_stub/cards", "{\"can\":\"1111222233330029\",\"type\":\"CBT\",\"owner\":\"91230029\"}");
        // The user's only card now has an Activated auto top-up record, so apply finds no card to
        // set up.
        TestServer.post("_stub/atu", "{\"can\":\"1111222233330029\",\"status\":\"Activated\"}");
        page.apply.performClick();
        settle();
        // Only the dialog's title, the first text, is pinned; the rest of its text may vary.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("No card to set up|"));
    }

    /** An EZ-Pay instant reward the server grants when the tab opens is shown to the user. */
    @Test
    public void anInstantRewardWonOnOpeningTheTab_isShown() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230029\",\"email\":\"discover@example.com\",\"password\":\"Password1\"}");
        // The reward is seeded before sign-in and before the tab opens, because opening the tab is
        // what shows it.
        TestServer.post("_stub/instant-rewards", "{\"owner\":\"91230029\",\"event_type\":\"EZ_PAY\",\"name\":\"Pay and win\",\"cash_back_amount\":\"2.00\"}");
        TestServer.signIn("91230029");
        discoverTab();
        // The dialog's title, message with the amount, and OK button, each followed by "|".
        assertEquals("Pay and win|You have received 2.00 cash back.|OK|",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Signs a user in, opens the app and its Discover tab; returns the tab's view. */
    private static View openDiscover() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230029\",\"email\":\"discover@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230029");
        return discoverTab();
    }

    /** Opens the app as the signed-in user and its Discover tab; returns the tab's view. */
    private static View discoverTab() {
        // Builds the main activity through its whole start lifecycle; settle lets its server calls
        // finish before Home is looked up by tag.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Clicks the view of the menu item at index 1 so the navigation listener runs as for a
        // real tap; the pager fragment at that same index holds the Discover tab.
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(1).getItemId()).performClick();
        settle();
        return home.getPagerAdapter().getFragment(1).requireView();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and children in order: the first view of the type is returned, or null if
        // none is found.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        // A text view gives its text plus "|", or "" when empty; buttons are text views, which is
        // how "OK|" appears. A view group joins its children's results in order, and any other
        // view gives "".
        if (view instanceof TextView) return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
