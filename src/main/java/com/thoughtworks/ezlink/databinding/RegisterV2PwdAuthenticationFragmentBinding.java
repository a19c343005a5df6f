/*
 * Declares the view and variable surface of the password step of registration. It exposes the
 * submit button and the two password inputs, and it holds the password view model. The subclass
 * fills the view fields and decides how setViewModel triggers rebinding.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.workflows.register_v2.password.RegisterPasswordViewModel;

public abstract class RegisterV2PwdAuthenticationFragmentBinding extends ViewDataBinding {

    /**
     * LoadingButton2 whose enabled and loading states the subclass drives from the view model.
     */
    public final LoadingButton2 submitButton;

    public final FormInput passwordInput;

    public final FormInput repeatPasswordInput;

    /**
     * The current view model, left null until setViewModel is called.
     */
    public RegisterPasswordViewModel viewModel;

    public RegisterV2PwdAuthenticationFragmentBinding(Object _bindingComponent, View _root, LoadingButton2 loadingButton, FormInput formInput, FormInput formInput2) {
        // Two local fields are reserved, one for each LiveData that the subclass observes.
        super(_bindingComponent, _root, 2);
        this.submitButton = loadingButton;
        this.passwordInput = formInput;
        this.repeatPasswordInput = formInput2;
    }

    /**
     * Implementations store the model and schedule a rebind, and they must accept null.
     */
    public abstract void setViewModel(RegisterPasswordViewModel registerPasswordViewModel);
}
