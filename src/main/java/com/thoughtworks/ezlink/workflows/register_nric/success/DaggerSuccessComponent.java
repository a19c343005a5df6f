/*
 * Builds the dependency graph for the NRIC flow's success screen. The caller sets a SuccessModule
 * and an AppComponent on the Builder and calls build(). It then asks presenter(), which takes the
 * data source, scheduler provider and Firebase helper from the app component and feeds them into
 * the module.
 */
package com.thoughtworks.ezlink.workflows.register_nric.success;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The Success step's graph: made by builder(); gives the screen what it needs from the module and app component. */
@DaggerGenerated
public final class DaggerSuccessComponent {
    private final SuccessModule module;
    private final AppComponent appComponent;

    /**
     * Package-private, so outside this package only the Builder creates instances.
     */
    DaggerSuccessComponent(SuccessModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }
    /**
     * Nothing is cached: each call asks the app component and the module again, and a null from
     * any of the three getters throws NullPointerException.
     */
    public SuccessContract.Presenter presenter() {
        return module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.firebaseHelper()));
    }

    public static final class Builder {
        private SuccessModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder successModule(SuccessModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerSuccessComponent build() {
            // Each check throws IllegalStateException if that setter was never called; the setters
            // already reject null.
            Preconditions.checkBuilderRequirement(module, SuccessModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerSuccessComponent(module, appComponent);
        }
    }
}
