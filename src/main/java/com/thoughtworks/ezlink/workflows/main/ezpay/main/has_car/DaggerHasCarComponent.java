/*
 * The Builder collects the HasCar module and the app component, and build() rejects a missing one.
 * Each presenter() call then makes a new HasCarPresenter from the module's view and the app
 * component's data source and scheduler provider.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The HasCar graph: made by builder(); gives the screen its presenter from the app component. */
@DaggerGenerated
public final class DaggerHasCarComponent {
    private final HasCarModule hasCarModule;
    private final AppComponent appComponent;

    /**
     * Package-private, so other packages create it only through Builder.build().
     */
    DaggerHasCarComponent(HasCarModule hasCarModule, AppComponent appComponent) {
        this.hasCarModule = hasCarModule;
        this.appComponent = appComponent;
    }

    public static DaggerHasCarComponent.Builder builder() {
        return new DaggerHasCarComponent.Builder();
    }

    /**
     * No caching. A null dependency from the app component throws a NullPointerException.
     */
    public HasCarContract.Presenter presenter() {
        return new HasCarPresenter(hasCarModule.getView(),
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    /**
     * Holder for the has-car module and app component. Both start null.
     */
    public static final class Builder {
        /**
         * Public fields can be assigned directly and bypass checkNotNull. build() still checks
         * them.
         */
        public HasCarModule hasCarModule;

        public AppComponent appComponent;

        public DaggerHasCarComponent.Builder hasCarModule(HasCarModule hasCarModule) {
            this.hasCarModule = Preconditions.checkNotNull(hasCarModule);
            return this;
        }

        public DaggerHasCarComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerHasCarComponent build() {
            // An unset field throws an IllegalStateException naming the type.
            Preconditions.checkBuilderRequirement(hasCarModule, HasCarModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerHasCarComponent(hasCarModule, appComponent);
        }
    }
}
