package com.thoughtworks.ezlink.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no observable fields: the local field count passed up is 0.
 */
public abstract class ActionSheetLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX;
    public final Button cancelButton;
    public final LinearLayout itemsLayout;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * bindingComponent may be null, and the Impl always passes null.
     */
    public ActionSheetLayoutBinding(Object bindingComponent, View root, Button cancelButton, LinearLayout itemsLayout) {
        super(root, 0, bindingComponent);
        this.cancelButton = cancelButton;
        this.itemsLayout = itemsLayout;
    }
}
