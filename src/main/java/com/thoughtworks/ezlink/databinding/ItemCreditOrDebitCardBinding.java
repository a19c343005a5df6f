/*
 * Holds direct references to a credit or debit card item's container layout and card list, with no
 * bound variables. The concrete subclass looks up both views and passes them in.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemCreditOrDebitCardBinding extends ViewDataBinding {
    public final ConstraintLayout cardLayout;

    public final RecyclerView cardsRecyclerView;

    public static final int DEFAULT_FLAG = 0;

    public ItemCreditOrDebitCardBinding(Object _bindingComponent, View _root, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        // Zero local fields: no observable is registered, so field changes never mark this binding
        // dirty.
        super(_bindingComponent, _root, 0);
        this.cardLayout = constraintLayout;
        this.cardsRecyclerView = recyclerView;
    }
}
