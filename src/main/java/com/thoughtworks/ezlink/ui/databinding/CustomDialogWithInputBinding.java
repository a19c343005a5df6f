/*
 * Base binding for the dialog layout that adds a form input. It keeps the title and message text
 * views, the form input, and a proxy around the bottom action stub through which the stub's own
 * binding can be reached after it inflates. inflate produces an unattached instance through the
 * default binding component.
 */
package com.thoughtworks.ezlink.ui.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.ui.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.thoughtworks.ezlink.ui.input.FormInput;

public abstract class CustomDialogWithInputBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX;
    public final ViewStubProxy bottomStub;
    public final FormInput formInput;
    public final TextView msgTv;
    public final TextView titleTv;

    static {
        DEFAULT_INDEX = 0;
    }

    public CustomDialogWithInputBinding(Object bindingComponent, View root, ViewStubProxy bottomStub, FormInput formInput, TextView msgTv, TextView titleTv) {
        // Zero observable local fields are tracked for this layout.
        super(bindingComponent, root, 0);
        this.bottomStub = bottomStub;
        this.formInput = formInput;
        this.msgTv = msgTv;
        this.titleTv = titleTv;
    }

    public static CustomDialogWithInputBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToRoot false, so the caller must place the returned root
        // view itself.
        return ViewDataBinding.<CustomDialogWithInputBinding>inflateInternal(inflater, R.layout.custom_dialog_with_input, null, false, DataBindingUtil.getDefaultComponent());
    }
}
