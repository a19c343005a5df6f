/*
 * Holds the success step's module and the app component and builds its presenter on demand. The
 * Builder must be given both before build(). getPresenter then creates a SuccessPresenter from the
 * module's view and user, plus the app component's data source, scheduler provider and Firebase
 * helper.
 */
package com.thoughtworks.ezlink.workflows.register.success;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The register success step's graph: gives the screen its presenter from the module and app component. */
@DaggerGenerated
public final class DaggerSuccessComponent {
    private final SuccessModule successModule;
    private final AppComponent appComponent;

    private DaggerSuccessComponent(SuccessModule successModule, AppComponent appComponent) {
        this.successModule = successModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Nothing is cached, so two calls give two presenters; each app-component dependency is
     * null-checked and a null throws NullPointerException.
     */
    public SuccessContract.Presenter getPresenter() {
        return new SuccessPresenter(successModule.getView(),
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.firebaseHelper()),
                successModule.getUserEntity());
    }

    public static final class Builder {
        private SuccessModule successModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder successModule(SuccessModule successModule) {
            this.successModule = Preconditions.checkNotNull(successModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerSuccessComponent build() {
            // A missing module or app component fails here with IllegalStateException naming the
            // class, rather than later in getPresenter.
            Preconditions.checkBuilderRequirement(successModule, SuccessModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerSuccessComponent(successModule, appComponent);
        }
    }
}
