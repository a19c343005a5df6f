/*
 * Supplies the Mobile screen's presenter. Each Builder setter null-checks its argument, and
 * build() throws if either the module or the app component is missing. inject then passes the app
 * component's data source and scheduler provider to the module's providePresenter and writes the
 * result into the fragment's presenter field.
 */
package com.thoughtworks.ezlink.workflows.register_nric.mobile;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The Mobile step's graph: made by builder(); gives the screen what it needs from the module and app component. */
@DaggerGenerated
public final class DaggerMobileComponent {
    private final MobileModule module;
    private final AppComponent appComponent;

    DaggerMobileComponent(MobileModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }
    /**
     * Replaces the fragment's presenter with whatever providePresenter returns; a null data source
     * or scheduler provider throws NullPointerException before the module is called.
     */
    public void inject(MobileFragment fragment) {
        fragment.presenter = module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public static final class Builder {
        private MobileModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder mobileModule(MobileModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerMobileComponent build() {
            Preconditions.checkBuilderRequirement(module, MobileModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMobileComponent(module, appComponent);
        }
    }
}
