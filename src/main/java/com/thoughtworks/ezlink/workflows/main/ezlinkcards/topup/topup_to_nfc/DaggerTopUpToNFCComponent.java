/*
 * Assembles the top-up to NFC objects without caching anything. Every call to firebaseHelper,
 * imageHelper, presenter or activityPresenter asks the app component again, and presenter builds a
 * new TopUpToNFCPresenter each time. The builder rejects null inputs when they are set and checks
 * that both are present at build.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * The top-up to NFC graph: made by builder(); gives the tapping page its presenter (from the
 * module's fragment view, CAN and flags) and the host screen its presenter (from the module's
 * activity view), with what they need from the app component.
 */
@DaggerGenerated
public final class DaggerTopUpToNFCComponent {
    /**
     * Supplies the view, NFC dispatcher, tag and flags that presenter reads.
     */
    private final TopUpToNFCModule module;
    private final AppComponent appComponent;

    DaggerTopUpToNFCComponent(TopUpToNFCModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public FirebaseHelper firebaseHelper() {
        // Throws NullPointerException when the app component gives null.
        return Preconditions.checkNotNullFromComponent(appComponent.firebaseHelper());
    }

    public ImageHelper imageHelper() {
        return Preconditions.checkNotNullFromComponent(appComponent.imageHelper());
    }

    public TopUpToNFCContract.Presenter presenter() {
        // Calls firebaseHelper() twice, once for the presenter and once for the event tracker. The
        // two share one helper only if the app component returns the same instance each time.
        return new TopUpToNFCPresenter(module.view,
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.userProfileDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.nfcHelper()),
                module.nfcDispatcher,
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                firebaseHelper(),
                Preconditions.checkNotNullFromComponent(appComponent.trueTimeManager()),
                module.tag, module.enableNfc, module.showGuide,
                new TopUpEventTracker(firebaseHelper()));
    }

    public TopUpToNFCActivityPresenter activityPresenter() {
        // The method references let the factory read dataSource and schedulerProvider only when
        // its get() runs, which happens immediately here.
        return new TopUpToNFCModule_ProvideActivityPresenterFactory(module,
                appComponent::dataSource, appComponent::schedulerProvider).get();
    }

    public static final class Builder {
        private TopUpToNFCModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null at once with NullPointerException.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder topUpToNFCModule(TopUpToNFCModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerTopUpToNFCComponent build() {
            // Throws IllegalStateException naming the type if its setter was never called.
            Preconditions.checkBuilderRequirement(module, TopUpToNFCModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerTopUpToNFCComponent(module, appComponent);
        }
    }
}
