package com.thoughtworks.ezlink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.thoughtworks.ezlink.data.source.eventbus.EnterForegroundEvent;
import com.thoughtworks.ezlink.utils.ActivityUtils;
import com.thoughtworks.ezlink.utils.LogTree;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;

import java.lang.ref.WeakReference;

import com.facebook.drawee.backends.pipeline.Fresco;

import timber.log.Timber;

/**
 * The application: builds the app-wide Dagger graph, keeps ActivityUtils pointed at the activity
 * in front, sets up the feature toggles and logging.
 */
public class TalriTixApplication extends Application {

    public AppComponent appComponent;

    public static TalriTixApplication get(Context context) {
        return (TalriTixApplication) context.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** The same graph, under the name Kotlin callers read as `component`. */
    public AppComponent getComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new LogTree());
        Fresco.initialize(this);
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(new AppProvider(this)))
                .build();
        FeatureToggleDataSource featureToggles = new FeatureToggleDataSource(this);
        FeatureToggleUtils.dataSource = featureToggles;
        FeatureToggleUtils.featureToggleDataSource = featureToggles;
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        // NfcHelper is made by the graph on first use: the card screens take it while they are
        // created, so its foreground-dispatch callbacks are registered before they resume.
    }

    /**
     * Keeps ActivityUtils.instance.currentActivity on the activity most recently resumed, and posts
     * EnterForegroundEvent when the app comes back from the background (not on its first start).
     */
    static final class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        private int started;
        private boolean backgrounded;

        private static ActivityUtils utils() {
            if (ActivityUtils.instance == null) {
                ActivityUtils.instance = new ActivityUtils();
            }
            return ActivityUtils.instance;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            utils().currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityUtils utils = utils();
            if (utils.currentActivity != null && utils.currentActivity.get() == activity) {
                utils.currentActivity = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && backgrounded) {
                backgrounded = false;
                TalriTixApplication.get(activity).appComponent.eventBus().subject.onNext(new EnterForegroundEvent());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // An activity stopped to be made again (rotation) leaves the app in the foreground.
            if (--started == 0 && !activity.isChangingConfigurations()) backgrounded = true;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
