/*
 * Abstract binding base for the separator layout; it exposes the line view and binds no data.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpoxySeparatorBinding extends ViewDataBinding {

    public final View separatorView;


    public EpoxySeparatorBinding(Object bindingComponent, View root,
        View separatorView) {
        super(bindingComponent, root, 0);
        this.separatorView = separatorView;
    }
}
