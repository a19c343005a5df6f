package com.thoughtworks.ezlink.workflows.main.profile;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.preference.Preference;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditNameDialogFragment;
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 34, profile: in the Profile tab the user taps Name, types a new first name and confirms; the server
 * now holds it and the Name row shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editingTheName_theServerHoldsIt() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230034\",\"email\":\"profile@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\",\"last_name\":\"Tan\"}");
        TestServer.signIn("91230034");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(4).getItemId()).performClick();
        settle();
        ProfileFragment profile = (ProfileFragment) home.getPagerAdapter().getFragment(4);
        ProfilePreferenceFragment prefs = (ProfilePreferenceFragment) profile.getChildFragmentManager().findFragmentById(R.id.content_frame);
        Preference name = prefs.findPreference("name");
        name.performClick();
        settle();

        EditNameDialogFragment edit = (EditNameDialogFragment) prefs.getChildFragmentManager().findFragmentByTag("EditCardNameDialogFragment");
        CustomDialogWithTwoInput dialog = (CustomDialogWithTwoInput) edit.requireDialog();
        assertEquals("Hana", dialog.getInput1().getText());
        dialog.getInput1().getEditText().setText("mei");
        dialog.findViewById(com.thoughtworks.ezlink.ui.R.id.confirmTv2).performClick();
        for (int i = 0; i < 20 && !"Mei Tan".equals(String.valueOf(name.getSummary())); i++) {
            settle();
        }

        String held = TestServer.get("_stub/users/91230034");
        assertTrue(held, held.contains("\"first_name\":\"Mei\""));
        assertEquals("Mei Tan", name.getSummary().toString());
    }
}
