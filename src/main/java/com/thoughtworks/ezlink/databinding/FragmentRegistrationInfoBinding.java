/*
 * Declares the abstract binding for a registration form: name, email and mobile inputs, a checkbox
 * with its label, and a loading next button, all held as public final fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.ui.input.FormInput;

public abstract class FragmentRegistrationInfoBinding extends ViewDataBinding {
    public final TextView checkboxTextView;
    public final CheckBox formCheckbox;
    public final FormInput formEmail;
    public final FormInput formMobile;
    public final FormInput formName;
    public final PrimaryLoadingButton nextBtn;

    public FragmentRegistrationInfoBinding(Object _bindingComponent, View _root
        , TextView checkboxTextView
        , CheckBox formCheckbox
        , FormInput formEmail
        , FormInput formMobile
        , FormInput formName
        , PrimaryLoadingButton nextBtn
    ) {
        // Passes 0 as the local field count because this layout observes no fields; the subclass
        // shown returns false from onFieldChange.
        super(_bindingComponent, _root, 0);
        this.checkboxTextView = checkboxTextView;
        this.formCheckbox = formCheckbox;
        this.formEmail = formEmail;
        this.formMobile = formMobile;
        this.formName = formName;
        this.nextBtn = nextBtn;
    }
}
