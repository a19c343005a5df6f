package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a member transaction row. It adds nothing to ViewDataBinding.
 */
public abstract class EpoxyFamilyMemTransItemBinding extends ViewDataBinding {

    public EpoxyFamilyMemTransItemBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
