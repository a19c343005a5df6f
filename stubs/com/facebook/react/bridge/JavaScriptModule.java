/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * an interface whose calls go to the JS side.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
