package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the group footer row. It adds no views or variables of its own.
 */
public abstract class EpoxyFamilyGroupFooterBinding extends ViewDataBinding {

    public EpoxyFamilyGroupFooterBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
