/*
 * Builds the saved-cards list presenter at construction: the builder takes a module and an
 * AppComponent, build() fails unless both were given, and the private constructor wires one
 * SOFListPresenter from the module's view and the app component's data source and scheduler
 * provider.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

/** Component of the saved bank cards list: one presenter wired from the module's view and AppComponent. */
public final class DaggerSOFListComponent {
    /**
     * Set once in the constructor, so every read gives the same presenter.
     */
    public final SOFListContract.Presenter presenter;

    private DaggerSOFListComponent(SOFListModule module, AppComponent appComponent) {
        SOFListPresenter sofListPresenter = new SOFListPresenter();
        sofListPresenter.view = module.view;
        // checkNotNullFromComponent throws if AppComponent returns null, so a missing dependency
        // fails while the component is built rather than later inside the presenter.
        sofListPresenter.dataSource = Preconditions.checkNotNullFromComponent(appComponent.getDataSource());
        sofListPresenter.schedulerProvider = Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider());
        // Each component gets its own CompositeDisposable, so its presenter's subscriptions are
        // not shared with another instance.
        sofListPresenter.disposables = new CompositeDisposable();
        this.presenter = sofListPresenter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SOFListModule sOFListModule;
        private AppComponent appComponent;

        public Builder sOFListModule(SOFListModule module) {
            this.sOFListModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerSOFListComponent build() {
            Preconditions.checkBuilderRequirement(sOFListModule, SOFListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerSOFListComponent(sOFListModule, appComponent);
        }
    }
}
