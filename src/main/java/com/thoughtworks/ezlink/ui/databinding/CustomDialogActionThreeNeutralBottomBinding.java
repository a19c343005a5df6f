/*
 * Abstract base for the three-action dialog binding whose neutral action sits at the bottom. It
 * only forwards its arguments to ViewDataBinding.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CustomDialogActionThreeNeutralBottomBinding extends ViewDataBinding {
    public CustomDialogActionThreeNeutralBottomBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
