package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the family intro row. It adds nothing to ViewDataBinding.
 */
public abstract class EpoxyFamilyIntroBinding extends ViewDataBinding {

    public EpoxyFamilyIntroBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
