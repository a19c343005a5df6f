/*
 * Hosts the NFC tap guide as a single fragment inside an NFC-aware activity. onCreate picks the
 * title and body text, preferring intent extras over string resources, and hands them to a new
 * guide fragment only when the content frame is empty. Back presses go first to the current
 * fragment if it listens for them. The activity finishes when the guide is the last back stack
 * entry. Activity results are passed on to NFCDetectorUtils.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alipay.iap.android.loglite.handlers.d;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.OnBackPressedListener;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NFCDetectableActivity;
import com.thoughtworks.ezlink.utils.NFCDetectorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;

import icepick.Icepick;

public class TapNFCGuideActivity extends NFCDetectableActivity {
    public static final int defaultRequestCode = 0;
    public FirebaseHelper firebaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Restores any fields of this activity that were saved with Icepick.
        Icepick.restoreInstanceState(this, savedInstanceState);
        FirebaseHelper helper = ((TalriTixApplication) getApplicationContext()).appComponent.getFirebaseHelper();
        this.firebaseHelper = helper;
        // Analytics is switched on for the helper as soon as this screen is created.
        helper.analyticsEnabled = true;
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_status_bar_dark_blue));
        String replacementTitle = getResources().getString(R.string.express_top_up_title);
        String replacementContent = getResources().getString(R.string.tap_nfc_for_express_topup);
        Intent intent = getIntent();
        // An extra overrides its default only when present; for example, a caller passing only
        // arg_title keeps the default express top-up content.
        if (intent != null && intent.hasExtra("arg_title")) {
            replacementTitle = intent.getStringExtra("arg_title");
        }
        if (intent != null && intent.hasExtra("arg_content")) {
            replacementContent = intent.getStringExtra("arg_content");
        }
        // After recreation the restored fragment already fills the frame, so skipping this avoids
        // stacking a second guide.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            Bundle args = new Bundle();
            args.putString("arg_title", replacementTitle);
            args.putString("arg_content", replacementContent);
            TapNFCGuideFragment fragment = new TapNFCGuideFragment();
            fragment.setArguments(args);
            UiUtils.replaceFragmentWithBackStack(getSupportFragmentManager(), fragment, R.id.content_frame, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegates to NFCDetectorUtils with the request code, result code and intent, plus an
        // object built from this activity and the result intent.
        NFCDetectorUtils.handleActivityResult(this, requestCode, resultCode, data, new d(10, this, data));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home button is routed through onBackPressed, yet the superclass result is still
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if ((currentFragment instanceof OnBackPressedListener) && ((OnBackPressedListener) currentFragment).onBackPressed()) {
            return;
        }
        // With one entry left, finishing avoids popping the guide and leaving an empty content
        // frame.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
