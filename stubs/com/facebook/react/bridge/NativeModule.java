/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * a native module, known to JS by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
