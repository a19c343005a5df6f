/*
 * Exposes a single native module to React Native, built with the screen callback this package was
 * given, and no view managers.
 */
package com.thoughtworks.ezlink.workflows.main.rewards.talritix_module

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the "TalriTixNativeManager" module for the screen given. */
class TalriTixNativeManagerPackage(private val callback: TalriTixNativeManagerCallback) : ReactPackage {
    /**
     * Each call builds a new module, and all of them share the one callback held by this package.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(TalriTixNativeManagerModule(reactContext, callback))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> = emptyList()
}
