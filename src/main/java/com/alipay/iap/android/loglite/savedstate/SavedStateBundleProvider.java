/*
 * SavedStateProvider that asks the wrapped SavedStateHandle's own provider for a Bundle at each
 * save, so nothing is cached here between saves.
 */
package com.alipay.iap.android.loglite.savedstate;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

/**
 * Both branches return the handle's own saved state, so type never changes the result.
 */
public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {

    public final int type;
    public final SavedStateHandle handle;

    public SavedStateBundleProvider(SavedStateHandle handle, int type) {
        this.type = type;
        this.handle = handle;
    }

    @Override
    public final Bundle saveState() {
        switch (type) {
            case 0:
                // The handle's provider is looked up on every call rather than kept in a field.
                return handle.savedStateProvider().saveState();
            default:
                return handle.savedStateProvider().saveState();
        }
    }
}
