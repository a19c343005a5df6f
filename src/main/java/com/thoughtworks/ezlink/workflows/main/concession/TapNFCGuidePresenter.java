/*
 * subscribe() asks the NFC helper for its state and, on the ui scheduler, shows the settings
 * button when NFC is off or hides it when NFC is on. unsubscribe() drops any pending answer. The
 * fragment calls these two on resume and pause, and the other lifecycle methods do nothing.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/** While the tap guide shows, it offers the system NFC settings when the phone's NFC is missing or off. */
public class TapNFCGuidePresenter implements TapNFCGuideContract.Presenter {
    public final TapNFCGuideContract.TapNFCGuideView view;
    public final UserProfileDataSource userProfileDataSource;
    public final BaseSchedulerProvider schedulerProvider;
    public final NfcHelper nfcHelper;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public TapNFCGuidePresenter(TapNFCGuideContract.TapNFCGuideView view, UserProfileDataSource userProfileDataSource,
            BaseSchedulerProvider schedulerProvider, NfcHelper nfcHelper) {
        this.view = view;
        this.userProfileDataSource = userProfileDataSource;
        this.schedulerProvider = schedulerProvider;
        this.nfcHelper = nfcHelper;
    }

    @Override
    public void subscribe() {
        subscriptions.add(nfcHelper.createStateSingle()
                .observeOn(schedulerProvider.ui())
                .subscribe(enabled -> ((TapNFCGuideFragment) view).setNfcSettingsVisible(!enabled), Timber::e));
    }

    @Override
    public void unsubscribe() {
        // clear() rather than dispose(), so the same container accepts the next subscribe() after
        // a resume.
        subscriptions.clear();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }
}
