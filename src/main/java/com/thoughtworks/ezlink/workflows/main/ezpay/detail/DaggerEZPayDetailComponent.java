/*
 * Builds the EZPay detail presenter on each presenter() call. The view and entity come from the
 * module, and the data source and schedulers from the app component, each checked for null. The
 * builder takes both inputs through null-checking setters and refuses to build until both are set.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The EZPayDetail graph: made by builder(); gives the screen its presenter from the app component. */
@DaggerGenerated
public final class DaggerEZPayDetailComponent {
    private final EZPayDetailModule ezPayDetailModule;
    private final AppComponent appComponent;

    DaggerEZPayDetailComponent(EZPayDetailModule ezPayDetailModule, AppComponent appComponent) {
        this.ezPayDetailModule = ezPayDetailModule;
        this.appComponent = appComponent;
    }

    public static DaggerEZPayDetailComponent.Builder builder() {
        return new DaggerEZPayDetailComponent.Builder();
    }

    public EZPayDetailContract.Presenter presenter() {
        // Nothing is cached, so two calls give two presenters that share the same view and entity.
        return new EZPayDetailPresenter(ezPayDetailModule.getView(),
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                ezPayDetailModule.getEntity());
    }

    public static final class Builder {

        /**
         * The public fields can be assigned directly, which skips the setters' null checks;
         * build() still rejects a null.
         */
        public EZPayDetailModule ezPayDetailModule;

        public AppComponent appComponent;

        public DaggerEZPayDetailComponent.Builder ezPayDetailModule(EZPayDetailModule ezPayDetailModule) {
            this.ezPayDetailModule = Preconditions.checkNotNull(ezPayDetailModule);
            return this;
        }

        public DaggerEZPayDetailComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerEZPayDetailComponent build() {
            // Throws IllegalStateException if either input was never set.
            Preconditions.checkBuilderRequirement(ezPayDetailModule, EZPayDetailModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerEZPayDetailComponent(ezPayDetailModule, appComponent);
        }
    }
}
