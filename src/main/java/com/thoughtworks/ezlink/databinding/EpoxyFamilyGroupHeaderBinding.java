package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the family group header. It adds nothing to ViewDataBinding.
 */
public abstract class EpoxyFamilyGroupHeaderBinding extends ViewDataBinding {

    public EpoxyFamilyGroupHeaderBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
