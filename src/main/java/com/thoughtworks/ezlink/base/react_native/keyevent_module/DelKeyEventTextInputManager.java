package com.thoughtworks.ezlink.base.react_native.keyevent_module;

import com.facebook.react.uimanager.ViewManager;

/** React Native view manager for the text input that reports the delete key. */
public class DelKeyEventTextInputManager extends ViewManager {
    @Override
    public String getName() {
        return "DelKeyEventTextInput";
    }
}
