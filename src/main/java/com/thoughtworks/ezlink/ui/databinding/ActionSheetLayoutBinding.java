/*
 * Base binding for the action sheet layout. It holds the cancel button and the linear layout that
 * hosts the sheet's items, both received through the constructor. inflate builds the layout
 * unattached through the default binding component.
 */
package com.thoughtworks.ezlink.ui.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.ui.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActionSheetLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX;
    public final Button cancelButton;
    public final LinearLayout itemsLayout;

    static {
        DEFAULT_INDEX = 0;
    }

    public ActionSheetLayoutBinding(Object bindingComponent, View root, Button cancelButton, LinearLayout itemsLayout) {
        // Passes zero as the count of observable local fields, so this binding tracks no
        // observables.
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.itemsLayout = itemsLayout;
    }

    public static ActionSheetLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the root view
        // to a container itself.
        return ViewDataBinding.<ActionSheetLayoutBinding>inflateInternal(inflater, R.layout.action_sheet_layout, null, false, DataBindingUtil.getDefaultComponent());
    }
}
