/*
 * Holds two ConstraintLayout references for a card item, an inner layout and the item's root
 * layout, with no bound variables. The subclass supplies both views.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class JoinFamilyAbtCardItemBinding extends ViewDataBinding {
    public final ConstraintLayout cardItemLayout;

    public final ConstraintLayout cardItemRootLayout;

    public JoinFamilyAbtCardItemBinding(Object _bindingComponent, View _root, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        // The first layout argument becomes cardItemLayout and the second becomes
        // cardItemRootLayout; callers must keep that order.
        super(_bindingComponent, _root, 0);
        this.cardItemLayout = constraintLayout;
        this.cardItemRootLayout = constraintLayout2;
    }
}
