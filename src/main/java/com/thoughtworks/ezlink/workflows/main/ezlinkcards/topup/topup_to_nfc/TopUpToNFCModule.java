/*
 * Dagger module carrying construction values for two uses: the fragment-side constructor sets the
 * fragment view, NFC dispatcher, tag and flags and leaves activityView null, while the
 * activity-side constructor sets only activityView and leaves the rest null or false.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import com.thoughtworks.ezlink.utils.NfcHelper;

import dagger.Module;

@Module
public class TopUpToNFCModule {

    public final TopUpToNFCContract.View view;
    public final TopUpToNFCActivityContract.View activityView;
    public final String tag;
    public final boolean enableNfc;
    public final NfcHelper.NfcDispatcher nfcDispatcher;
    public final boolean showGuide;

    public TopUpToNFCModule(TopUpToNFCContract.View view,
                            TopUpToNFCActivity activity, String tag, boolean enableNfc, boolean showGuide) {
        this.view = view;
        this.activityView = null;
        // The activity is kept as the NFC dispatcher, so TopUpToNFCActivity must implement
        // NfcHelper.NfcDispatcher.
        this.nfcDispatcher = activity;
        this.tag = tag;
        this.enableNfc = enableNfc;
        this.showGuide = showGuide;
    }

    public TopUpToNFCModule(TopUpToNFCActivityContract.View activityView) {
        this.activityView = activityView;
        this.view = null;
        this.nfcDispatcher = null;
        this.tag = null;
        this.enableNfc = false;
        this.showGuide = false;
    }
}
