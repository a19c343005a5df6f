package com.thoughtworks.ezlink.workflows.main.concession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 15's tap guide: while the phone's NFC is off it offers the NFC settings; once NFC is on it only asks for the card. */
@RunWith(RobolectricTestRunner.class)
public class TapNFCGuideTest {

    @Test
    public void offersTheNfcSettingsOnlyWhileNfcIsOff() {
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = app.appComponent.getNfcHelper().nfcAdapter;
        shadowOf(adapter).setEnabled(false);
        ActivityController<TapNFCGuideActivity> controller = Robolectric.buildActivity(TapNFCGuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = controller.get().findViewById(R.id.tap_nfc_open_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());

        shadowOf(adapter).setEnabled(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settings.getVisibility());
    }
}
