package com.thoughtworks.ezlink.workflows.main.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.kyc.webview.KycWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Identity verification: the intro, MyInfo's consent page returning a code, the details stored, status verified. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {
    private static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void myInfoReturnVerifiesTheUser() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230003\",\"email\":\"cy@example.com\",\"password\":\"Password1\",\"nric\":\"S1234567D\",\"first_name\":\"Cy\"}");
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        app.appComponent.accountUtil().saveAccount(new RemoteDataSourceModule().provideGson().fromJson(
                TestServer.post("_stub/login", "{\"mobile_or_email\":\"91230003\"}"), UserEntity.class), true);

        KycActivity activity = Robolectric.buildActivity(KycActivity.class).setup().get();
        activity.proceedToVerification();
        idle();
        KycWebViewFragment web = (KycWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("KycWebViewFragment");
        assertTrue(web.handleUrlOverride(KycActivity.RETURN_URL + "?code=abc&state=s1"));
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(TestServer.get("_stub/users/" + app.appComponent.accountUtil().getClientId()).contains("\"kyc_myinfo\":true"));
    }
}
