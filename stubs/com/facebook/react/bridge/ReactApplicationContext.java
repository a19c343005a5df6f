/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * the context of a running React instance, given to native modules.
 */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
