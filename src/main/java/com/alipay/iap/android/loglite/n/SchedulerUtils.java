package com.alipay.iap.android.loglite.n;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.Single;

/** Small shared helpers of the screens: scheduler lookup, main-thread delivery, name building. */
public final class SchedulerUtils {
    private SchedulerUtils() {
    }

    /** The app's scheduler provider (the data source is not needed for it). */
    public static BaseSchedulerProvider schedulerProvider(DataSource dataSource, AppComponent appComponent) {
        return appComponent.schedulerProvider();
    }

    /** Delivers the single's result on the UI scheduler. */
    public static <T> Single<T> observeOnUi(BaseSchedulerProvider schedulerProvider, Single<T> single) {
        return single.observeOn(schedulerProvider.ui());
    }

    public static String numberedName(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
