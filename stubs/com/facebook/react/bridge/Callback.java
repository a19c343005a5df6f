/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * a JS function passed to a native method.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
