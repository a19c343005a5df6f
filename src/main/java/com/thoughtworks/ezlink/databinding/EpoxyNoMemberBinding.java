/*
 * Abstract binding base for the empty-members layout; it exposes the btnAddNewPayee button and
 * holds the click listener the implementation attaches to it.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;

public abstract class EpoxyNoMemberBinding extends ViewDataBinding {

    public final PrimaryLoadingButton btnAddNewPayee;

    public View.OnClickListener mClickListener;

    public EpoxyNoMemberBinding(Object bindingComponent, View root,
        PrimaryLoadingButton btnAddNewPayee) {
        super(bindingComponent, root, 0);
        this.btnAddNewPayee = btnAddNewPayee;
    }
}
