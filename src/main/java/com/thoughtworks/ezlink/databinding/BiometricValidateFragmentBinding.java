/*
 * Abstract base binding with no view fields that hands the binding component, root view and
 * observable-field count straight to ViewDataBinding.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BiometricValidateFragmentBinding extends ViewDataBinding {

    public BiometricValidateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
