/*
 * Abstract binding base for the member header layout; it exposes no views and no variables.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpoxyMemberHeaderBinding extends ViewDataBinding {

    public EpoxyMemberHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
