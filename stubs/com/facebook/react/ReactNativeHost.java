/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * holds the application's React instance, made on first use from the host's packages.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) mReactInstanceManager = createReactInstanceManager();
        return mReactInstanceManager;
    }

    public synchronized boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    public synchronized void clear() {
        if (mReactInstanceManager != null) mReactInstanceManager.destroy();
        mReactInstanceManager = null;
    }

    protected ReactInstanceManager createReactInstanceManager() {
        return new ReactInstanceManager(mApplication, getPackages());
    }

    protected final Application getApplication() {
        return mApplication;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
