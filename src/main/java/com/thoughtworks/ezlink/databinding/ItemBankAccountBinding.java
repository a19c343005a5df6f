/*
 * Holds direct references to a bank account list item's container layout and nested list, with no
 * bound variables. The concrete subclass finds these views and passes them to the constructor.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemBankAccountBinding extends ViewDataBinding {
    public final ConstraintLayout bankAccountLayout;

    public final RecyclerView childRecyclerView;

    public static final int DEFAULT_FLAG = 0;

    public ItemBankAccountBinding(Object _bindingComponent, View _root, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        // A local field count of zero means no observable is watched, so only an explicit
        // invalidation can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.bankAccountLayout = constraintLayout;
        this.childRecyclerView = recyclerView;
    }
}
