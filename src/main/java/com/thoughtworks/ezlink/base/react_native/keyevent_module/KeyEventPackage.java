/*
 * Registers this feature with React Native: each call returns a one-item list, holding the module
 * from KeyEventModule.initKeyEventModule for native modules and a new DelKeyEventTextInputManager
 * for view managers.
 */
package com.thoughtworks.ezlink.base.react_native.keyevent_module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class KeyEventPackage implements ReactPackage {

    @Override
    public final List createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.singletonList(KeyEventModule.initKeyEventModule(reactApplicationContext));
    }

    @Override
    public final List createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.singletonList(new DelKeyEventTextInputManager());
    }
}
