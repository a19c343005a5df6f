/*
 * Drives card value protection activation under Robolectric. It adds a user on TestServer, saves
 * that user's login response as the app's account, then fills FWDDescFragment and confirms the
 * terms dialog. It checks both the fragment that follows and the user record on the server. A
 * second test checks the JSON field names Gson gives FwdActiveRequestV2. Between UI steps, idle()
 * pumps the main looper so that work finished elsewhere can post its results.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.FwdActiveRequestV2;
import com.thoughtworks.ezlink.models.authentication.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** Card value protection: the form, the terms dialog, the server's activation, the activated page. */
@RunWith(RobolectricTestRunner.class)
public class FWDTest {
    /**
     * Runs 30 rounds of draining the main looper, with a 50 ms real sleep after each, so the whole
     * call lasts about 1.5 s. The sleeps let work on other threads finish and post back before the
     * next drain. An interrupt is swallowed and the loop goes on.
     */
    private static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void activatingShowsTheActivatedPage() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230002\",\"email\":\"bo@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\"}");
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        // The login reply is parsed with the app's own Gson into a UserEntity and saved, so
        // FWDActivity starts signed in as this user.
        app.appComponent.accountUtil().saveAccount(new RemoteDataSourceModule().provideGson().fromJson(
                TestServer.post("_stub/login", "{\"mobile_or_email\":\"91230002\"}"), UserEntity.class), true);

        FWDActivity activity = Robolectric.buildActivity(FWDActivity.class).setup().get();
        idle();
        FWDDescFragment form = (FWDDescFragment) activity.getSupportFragmentManager().findFragmentByTag("FWDDescFragment");
        form.etNric.setText("S1234567D");
        // Birthday and address are filled only when the form reports the new flow; new Date(0) is
        // the epoch.
        if (form.newFlowEnabled) {
            FWDDescFragment.onBirthdaySelected(form, new Date(0));
            form.edAddress.setText("1 Main Street");
        }
        form.channelViews[0].setChecked(true);
        form.cbNricTermsAndUse.setChecked(true);
        form.activateButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FWDActivatedFragment"));
        // The server's record for the saved client id must now show card protection switched on.
        assertTrue(TestServer.get("_stub/users/" + app.appComponent.accountUtil().getClientId()).contains("\"card_protection\":true"));
    }

    @Test
    public void versionTwoRequestSendsThePhoneChannelAsPhone() {
        FwdActiveRequestV2 request = new FwdActiveRequestV2();
        request.isFwdPhone = true;
        String json = new RemoteDataSourceModule().provideGson().toJson(request);
        // The JSON is the failure message, so a failed assertion shows the whole body; the email
        // channel, left unset, must come out false.
        assertTrue(json, json.contains("\"phone_channel_enabled\":true") && json.contains("\"email_channel_enabled\":false"));
    }
}
