/*
 * Declares the edit-name screen's binding with its constraint layout and name field as non-null
 * public fields. The constructor passes 0 observed local fields to ViewDataBinding, matching
 * LOCAL_FIELD_COUNT.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentEditNameBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    public FragmentEditNameBinding(Object bindingComponent, View root
        , ConstraintLayout constraintLayout, TextInputEditText editName
        ) {
        super(bindingComponent, root, 0);
        this.constraintLayout = constraintLayout;
        this.editName = editName;
    }
    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout;
    @androidx.annotation.NonNull
    public final TextInputEditText editName;

    /**
     * Inflates fragment_edit_name through ViewDataBinding.inflateInternal with the default binding
     * component, so the binding type is picked by the library rather than built here.
     */
    public static FragmentEditNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentEditNameBinding>inflateInternal(inflater, R.layout.fragment_edit_name, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
