/*
 * Declares an abstract home banner item binding with no view fields, passing the local field count
 * through to the superclass.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBannerItemBinding extends ViewDataBinding {

    public HomeBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
