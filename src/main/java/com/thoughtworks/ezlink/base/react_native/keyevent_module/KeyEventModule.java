/*
 * A React Native native module registered under the name "KeyEventModule". initKeyEventModule
 * creates a new instance for each React context and keeps the newest one in a static field.
 */
package com.thoughtworks.ezlink.base.react_native.keyevent_module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** React Native module "KeyEventModule": the JS side's view of hardware key events. */
public class KeyEventModule extends ReactContextBaseJavaModule {
    /**
     * Replaced on every initKeyEventModule call, so it refers to the module of the most recent
     * context.
     */
    private static KeyEventModule instance;

    private KeyEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static KeyEventModule initKeyEventModule(ReactApplicationContext reactContext) {
        instance = new KeyEventModule(reactContext);
        return instance;
    }

    @Override
    public String getName() {
        return "KeyEventModule";
    }
}
