package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the HOF header row. It adds nothing to ViewDataBinding.
 */
public abstract class EpoxyGroupInfoHofHeaderBinding extends ViewDataBinding {

    public EpoxyGroupInfoHofHeaderBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }

}
