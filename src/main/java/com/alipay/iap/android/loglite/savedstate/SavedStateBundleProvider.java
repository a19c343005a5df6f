package com.alipay.iap.android.loglite.savedstate;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

/**
 * Both branches return SavedStateHandle.a(handle), so type never changes the result.
 */
public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {

    public final int type;
    public final SavedStateHandle handle;

    public SavedStateBundleProvider(SavedStateHandle handle, int type) {
        this.type = type;
        this.handle = handle;
    }

    @Override
    public final Bundle a() {
        switch (type) {
            case 0:
                return SavedStateHandle.a(handle);
            default:
                return SavedStateHandle.a(handle);
        }
    }
}
