package com.alipay.iap.android.loglite.common;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;

import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Small Rx helpers the presenters share. */
public final class a {
    private a() {
    }

    /** The app's scheduler provider; dataSource is only checked for null. */
    public static BaseSchedulerProvider c(DataSource dataSource, AppComponent appComponent) {
        Objects.requireNonNull(dataSource);
        return Objects.requireNonNull(appComponent.schedulerProvider());
    }

    /** single, observed on the main thread; schedulerProvider is only checked for null. */
    public static <T> Single<T> d(SchedulerProvider schedulerProvider, Single<T> single) {
        Objects.requireNonNull(schedulerProvider);
        return single.observeOn(AndroidSchedulers.mainThread());
    }
}
