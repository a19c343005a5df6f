/*
 * Base binding for a dimension list item that declares no view fields or variables and passes its
 * local field count straight through to ViewDataBinding.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRebrandingDimensionBinding extends ViewDataBinding {
    public ItemRebrandingDimensionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
