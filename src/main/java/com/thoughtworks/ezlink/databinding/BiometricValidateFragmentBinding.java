package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BiometricValidateFragmentBinding extends ViewDataBinding {

    /**
     * The caller chooses the local field count; the Impl passes 0.
     */
    public BiometricValidateFragmentBinding(View _root, int _localFieldCount,
            Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
