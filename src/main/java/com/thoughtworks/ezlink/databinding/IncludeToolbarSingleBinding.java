/*
 * Declares the abstract binding for a single-toolbar include, holding its Toolbar as a final field
 * and observing no fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeToolbarSingleBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public IncludeToolbarSingleBinding(Object _bindingComponent, View _root
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
    }

}
