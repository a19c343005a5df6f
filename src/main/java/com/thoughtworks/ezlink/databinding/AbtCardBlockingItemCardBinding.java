package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CheckableCardEntity;

/**
 * Binding for a checkable card row. LOCAL_FIELD_COUNT is 0, so nothing is observed, and changes to
 * the entity reach the view only through setEntity.
 */
public abstract class AbtCardBlockingItemCardBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public CheckableCardEntity mEntity;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public abstract void setEntity(CheckableCardEntity entity);

    public AbtCardBlockingItemCardBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }
}
