/*
 * Abstract base for the two-action dialog binding; it only forwards the binding component, root
 * view and field count to ViewDataBinding.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CustomDialogActionTwoBinding extends ViewDataBinding {
    public CustomDialogActionTwoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
