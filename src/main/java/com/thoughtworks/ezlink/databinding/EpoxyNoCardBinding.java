/*
 * Abstract binding base for the empty-cards layout; it exposes the btnGoToCards button and holds
 * the click listener the implementation attaches to it.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;

public abstract class EpoxyNoCardBinding extends ViewDataBinding {

    public final PrimaryLoadingButton btnGoToCards;

    public View.OnClickListener mClickListener;

    public EpoxyNoCardBinding(Object bindingComponent, View root,
        PrimaryLoadingButton btnGoToCards) {
        super(bindingComponent, root, 0);
        this.btnGoToCards = btnGoToCards;
    }
}
