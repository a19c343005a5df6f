/*
 * Abstract base for the family group header binding; it declares no views or variables and
 * forwards the local field count unchanged.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpoxyFamilyGroupHeaderBinding extends ViewDataBinding {

    public EpoxyFamilyGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
