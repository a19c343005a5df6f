/*
 * Builds the waiting-cards screen's dependency graph in a fixed order: builder(), then both
 * setters in any order, then build(), then inject(). build() checks that a module and an app
 * component were both given. Each inject() call makes a new presenter from the module's view, the
 * data source and the scheduler provider, rather than reusing one.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The waiting-cards screen's graph: made by builder(); injects the presenter built from the module's view and the app component. */
@DaggerGenerated
public final class DaggerWaitAtuCardListComponent {
    private final WaitAtuCardListModule module;
    private final AppComponent appComponent;

    DaggerWaitAtuCardListComponent(WaitAtuCardListModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a fresh presenter; checkNotNullFromComponent throws a NullPointerException
     * if the app component hands back null for either dependency.
     */
    public void inject(WaitAtuCardsActivity activity) {
        activity.presenter = new WaitAtuCardListPresenter(module.getView(),
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public static final class Builder {
        private WaitAtuCardListModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected here at once, so a missing value fails at the setter rather than
            // later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder waitAtuCardListModule(WaitAtuCardListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerWaitAtuCardListComponent build() {
            // Throws IllegalStateException if either setter was never called, so build() cannot
            // return a half-filled component.
            Preconditions.checkBuilderRequirement(module, WaitAtuCardListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerWaitAtuCardListComponent(module, appComponent);
        }
    }
}
