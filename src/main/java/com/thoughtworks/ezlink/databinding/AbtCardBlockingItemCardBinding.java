/*
 * Declares the abstract binding for one card row in the card-blocking list, holding a
 * CheckableCardEntity for display. No LiveData or observable fields are tracked, so
 * LOCAL_FIELD_COUNT is 0. inflate builds the row from abt_card_blocking_item_card using the
 * default binding component.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CheckableCardEntity;

public abstract class AbtCardBlockingItemCardBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public CheckableCardEntity mEntity;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public abstract void setEntity(CheckableCardEntity entity);

    public AbtCardBlockingItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The generic type argument fixes the return type. The caller's parent and attachToRoot are
     * passed straight to the inflater.
     */
    public static AbtCardBlockingItemCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AbtCardBlockingItemCardBinding>inflateInternal(inflater, R.layout.abt_card_blocking_item_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
