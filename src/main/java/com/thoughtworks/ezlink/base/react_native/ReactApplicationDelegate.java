/*
 * Wraps a React Native host that is built from a copy of the given packages, with developer
 * support turned off. The fragment delegate reaches the instance manager through the public
 * reactNativeHost field.
 */
package com.thoughtworks.ezlink.base.react_native;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a React Native host made from the packages given; its instance is created on first use.
 */
public class ReactApplicationDelegate {
    public final ReactNativeHost reactNativeHost;

    public ReactApplicationDelegate(Application application, List<ReactPackage> packages) {
        // Copies the caller's list, so later changes to it do not alter the host's packages.
        final List<ReactPackage> hostPackages = new ArrayList<>(packages);
        reactNativeHost = new ReactNativeHost(application) {
            @Override
            public boolean getUseDeveloperSupport() {
                // With developer support off, the host never enables React Native's developer
                // tools.
                return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                return hostPackages;
            }
        };
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
