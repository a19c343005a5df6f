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

    public static DaggerEZPayDetailComponent$Builder builder() {
        return new DaggerEZPayDetailComponent$Builder();
    }

    public EZPayDetailContract.Presenter presenter() {
        return new EZPayDetailPresenter(ezPayDetailModule.getView(),
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                ezPayDetailModule.getEntity());
    }
}
