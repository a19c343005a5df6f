/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * a native view type that JS can place, known by its name.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
