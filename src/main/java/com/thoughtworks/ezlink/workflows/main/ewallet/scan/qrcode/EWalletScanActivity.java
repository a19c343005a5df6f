/*
 * Hosts the e-wallet QR scanner. onCreate reads the wallet entity from the launching intent and
 * shows the scanner fragment, but only once camera permission is held. Without it, a permission
 * request is made, and onRequestPermissionsResult either shows the scanner on grant or closes the
 * activity. The wallet entity stays on the activity for the scan result handler to forward.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.utils.UiUtils;

import icepick.Icepick;
import icepick.State;

import java.util.Arrays;

public final class EWalletScanActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    @State
    EWalletEntity eWalletEntity;

    public final void showScannerFragment() {
        // Without the permission the request below runs, and the scanner is shown only from the
        // permission callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request code 1002 must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1002);
            return;
        }
        // The tag lookup keeps a second scanner fragment from being added when this runs again,
        // such as after a grant or when the fragment manager has already restored one.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("EWalletScanFragment");
        if (existingFragment == null) {
            Bundle bundle = new Bundle();
            EWalletScanFragment eWalletScanFragment = new EWalletScanFragment();
            eWalletScanFragment.setArguments(bundle);
            UiUtils.showFragment(getSupportFragmentManager(), eWalletScanFragment, R.id.fragment_container, "EWalletScanFragment");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ewallet_scan);
        // State is restored first, but the intent extra read next overwrites eWalletEntity, so the
        // intent value wins on every creation.
        Icepick.restoreInstanceState(this, bundle);
        this.eWalletEntity = getIntent().getParcelableExtra("extra_wallet_entity");
        showScannerFragment();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // An interrupted request delivers empty arrays; treat it as denied.
            int index = Arrays.binarySearch(permissions, Manifest.permission.CAMERA);
            // The bounds check guards grantResults. For example, permissions holding only
            // Manifest.permission.CAMERA with grantResults [PERMISSION_GRANTED] gives index 0 and
            // shows the scanner, while a denial finishes the activity.
            if (index < 0 || index >= grantResults.length || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                showScannerFragment();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Icepick.saveInstanceState(this, bundle);
    }
}
