/*
 * Declares the view and variable surface of the registration success screen. It exposes the submit
 * button and a check box, and it holds the success view model. The subclass supplies the views and
 * implements setViewModel.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.workflows.register_v2.result.RegisterSuccessViewModel;

public abstract class RegisterV2SuccessFragmentBinding extends ViewDataBinding {

    public final LoadingButton2 submitButton;

    public final CheckBox checkBox;

    /**
     * Remains null until setViewModel is called, and clicks are ignored while it is null.
     */
    public RegisterSuccessViewModel viewModel;

    public RegisterV2SuccessFragmentBinding(Object _bindingComponent, View _root, LoadingButton2 loadingButton, CheckBox checkBox) {
        // One local field is reserved, for the single observed submitLoadingLiveData.
        super(_bindingComponent, _root, 1);
        this.submitButton = loadingButton;
        this.checkBox = checkBox;
    }

    public abstract void setViewModel(RegisterSuccessViewModel registerSuccessViewModel);
}
