/*
 * Builds the complete-information presenter from a module. builder() returns a Builder that must
 * be given both the module and an app component before build(). The component keeps only the
 * module, and each completeInformationPresenter() call constructs a new
 * CompleteInformationPresenter from the module's view and user entity.
 */
package com.thoughtworks.ezlink.workflows.register_nric.completeinformation;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The complete-information step's graph: made by builder(); gives the screen its presenter from the module. */
@DaggerGenerated
public final class DaggerCompleteInformationComponent {
    private final CompleteInformationModule module;

    DaggerCompleteInformationComponent(CompleteInformationModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public CompleteInformationContract.Presenter completeInformationPresenter() {
        // The user entity may be null; the presenter's subscribe then fills nothing, while its
        // change and validate methods assert non-null with !!.
        return new CompleteInformationPresenter(module.provideView(), module.provideUserEntity());
    }

    public static final class Builder {
        private CompleteInformationModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder completeInformationModule(CompleteInformationModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerCompleteInformationComponent build() {
            Preconditions.checkBuilderRequirement(module, CompleteInformationModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCompleteInformationComponent(module);
        }
    }
}
