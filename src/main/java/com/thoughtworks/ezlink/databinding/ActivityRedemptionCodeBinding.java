/*
 * Declares the abstract binding for the redemption-code screen. It holds the content layout, the
 * confirm button, the code input, its TextInputLayout and the toolbar as final fields, and
 * mViewModel is filled by the subclass's setViewModel(). The base class is told to track one
 * observed field, which the subclass uses for the placeholder-text LiveData under local id 0.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeViewModel;

public abstract class ActivityRedemptionCodeBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final Button confirmButton;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeInputLayout;
    public final Toolbar toolbar;

    /**
     * Null until setViewModel() runs. A click or a keystroke then has no effect on any view model.
     */
    public RedemptionCodeViewModel mViewModel;

    public ActivityRedemptionCodeBinding(Object _bindingComponent, View _root,
                                            ConstraintLayout _contentLayout,  Button confirmButton,
                                            TextInputEditText codeInput, TextInputLayout inputLayout,
                                            Toolbar toolbar) {
        super(_bindingComponent, _root, 1);
        this.contentLayout = _contentLayout;
        this.confirmButton = confirmButton;
        this.codeInput = codeInput;
        // The inputLayout parameter is stored under the name codeInputLayout.
        this.codeInputLayout = inputLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(RedemptionCodeViewModel viewModel);
}
