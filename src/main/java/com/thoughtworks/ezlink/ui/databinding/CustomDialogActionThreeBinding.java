/*
 * Abstract base for the three-action dialog binding; it only forwards the binding component, root
 * view and observable field count to ViewDataBinding.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CustomDialogActionThreeBinding extends ViewDataBinding {
    public CustomDialogActionThreeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
