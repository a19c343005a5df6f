/*
 * Abstract base for the family intro binding; it declares no views or variables and passes the
 * local field count through.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpoxyFamilyIntroBinding extends ViewDataBinding {

    public EpoxyFamilyIntroBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
