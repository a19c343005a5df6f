/*
 * Abstract base for the HOF header binding; it declares no views or variables and forwards the
 * local field count unchanged.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpoxyGroupInfoHofHeaderBinding extends ViewDataBinding {

    public EpoxyGroupInfoHofHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
