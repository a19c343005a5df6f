/*
 * Robolectric UI test of how the profile's e-mail preference follows the server's frontend
 * toggles. It stubs a signed-in user and a toggle set ON, opens the main screen, switches to the
 * profile tab and taps the e-mail preference, which must open the edit dialog. The toggle is then
 * set OFF on the server and the preference is tapped again. The edit dialog still opens and no
 * notice dialog appears, because the manager keeps the values it already fetched instead of asking
 * again.
 */
package com.thoughtworks.ezlink.utils.dynamicToggle;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.DialogFragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment;
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 40, feature toggles: the server's frontend toggles (v1/frontend_feature_toggles) decide what the app
 * offers, here whether the profile's e-mail can be edited, and are kept for ten minutes once fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontendTogglesTest {

    @Test
    public void serverToggleOpensEmailEditing_andIsKeptOnceFetched() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230040\",\"email\":\"toggles@example.com\",\"password\":\"Password1\",\"first_name\":\"Tia\"}");
        TestServer.post("_stub/toggles", "{\"psa_user_profile_changeable\":\"ON\"}");
        TestServer.signIn("91230040");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops any toggles the manager already holds from start-up, so the first tap works from
        // values fetched after this point.
        FrontedFeatureTogglesManager.getInstance(activity).mFrontendFeatureToggleEntity = null;
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Clicks the view of the fifth bottom-navigation item, which matches pager page 4, the
        // profile fragment.
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(4).getItemId()).performClick();
        settle();
        ProfileFragment profile = (ProfileFragment) home.getPagerAdapter().getFragment(4);
        // The preference screen sits in the profile fragment's content_frame and is found through
        // its child fragment manager.
        ProfilePreferenceFragment prefs = (ProfilePreferenceFragment) profile.getChildFragmentManager().findFragmentById(R.id.content_frame);

        prefs.findPreference("email").performClick();
        settle();
        DialogFragment edit = (DialogFragment) prefs.getChildFragmentManager().findFragmentByTag("EditEmailDialogFragment");
        assertTrue(edit != null && edit.requireDialog().isShowing());
        // Dismissed and settled so the second tap can show the dialog again.
        edit.dismiss();
        settle();

        // The server now says OFF, but the manager still holds ON from the earlier fetch, so the
        // edit dialog must open again.
        TestServer.post("_stub/toggles", "{\"psa_user_profile_changeable\":\"OFF\"}");
        prefs.findPreference("email").performClick();
        settle();
        assertTrue(prefs.getChildFragmentManager().findFragmentByTag("EditEmailDialogFragment") != null);
        // No notice dialog may appear in place of the editor.
        assertNull(prefs.getChildFragmentManager().findFragmentByTag("EditNoticeDialogFragment"));
    }

}
