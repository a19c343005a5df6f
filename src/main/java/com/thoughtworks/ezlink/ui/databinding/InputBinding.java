/*
 * Base binding for the labelled input layout. It holds the container, the input box, the label and
 * a secondary info text view. inflate takes a parent and an attach flag, so the inflated root can
 * be added to that parent directly.
 */
package com.thoughtworks.ezlink.ui.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.ui.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.input.Input;

public abstract class InputBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX;
    public final LinearLayout rootLayout;
    public final Input inputBox;
    public final TextView labelView;
    public final TextView subInfoView;

    static {
        DEFAULT_INDEX = 0;
    }

    public InputBinding(Object bindingComponent, View root, LinearLayout container, Input inputBox, TextView label, TextView subInfo) {
        // Passes zero observable local fields to the base class.
        super(bindingComponent, root, 0);
        this.rootLayout = container;
        this.inputBox = inputBox;
        this.labelView = label;
        this.subInfoView = subInfo;
    }

    public static InputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<InputBinding>inflateInternal(inflater, R.layout.input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
