package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes no views. Callers pass the field count straight through to super.
 */
public abstract class ItemRebrandingDimensionBinding extends ViewDataBinding {
    public ItemRebrandingDimensionBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
