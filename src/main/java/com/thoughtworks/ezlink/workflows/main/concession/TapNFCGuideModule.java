/*
 * Carries the guide's view into the presenter it creates; the factory supplies the other three
 * dependencies.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

/** Provides the tap-NFC guide's presenter for its view. */
public class TapNFCGuideModule {
    public final TapNFCGuideContract.TapNFCGuideView view;

    public TapNFCGuideModule(TapNFCGuideContract.TapNFCGuideView view) {
        this.view = view;
    }

    public TapNFCGuideContract.Presenter provideSOFAmountPresenter(UserProfileDataSource userProfileDataSource,
            BaseSchedulerProvider schedulerProvider, NfcHelper nfcHelper) {
        // Each call makes a new presenter; caching is left to DoubleCheck in the component.
        return new TapNFCGuidePresenter(view, userProfileDataSource, schedulerProvider, nfcHelper);
    }
}
