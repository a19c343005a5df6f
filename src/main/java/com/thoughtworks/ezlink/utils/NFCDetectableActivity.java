/*
 * When NFC reading is enabled in the data source and a new intent's action contains "nfc", takes
 * the tag from the intent and starts ReadNFCActivity for result with request code 5000.
 * onNewIntent is final, so subclasses cannot change this.
 */
package com.thoughtworks.ezlink.utils;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.workflows.read_nfc.ReadNFCActivity;

public abstract class NFCDetectableActivity extends BaseActivity
        implements NfcHelper.NFCDetector {

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The cast requires the application class to be TalriTixApplication. The "nfc" match is
        // case-sensitive.
        if (((TalriTixApplication) getApplicationContext())
                .appComponent.getDataSource().isNfcReadEnabled()
                && intent.getAction() != null
                && intent.getAction().contains("nfc")) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Intent readNfc = new Intent(this, ReadNFCActivity.class);
            readNfc.putExtra("arg_tag", tag);
            startActivityForResult(readNfc, 5000);
        }
    }
}
