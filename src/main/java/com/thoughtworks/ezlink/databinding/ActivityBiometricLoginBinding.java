/*
 * Data-binding base for the biometric login screen. It holds the submit button, the password input
 * and layout, and the toolbar, plus the BiometricLoginViewModel that the subclass binds to.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginViewModel;

public abstract class ActivityBiometricLoginBinding extends ViewDataBinding {
    public final Button submitButton;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final Toolbar toolbar;

    /**
     * Set through setViewModel so that the subclass raises its dirty bit and rebinds.
     */
    public BiometricLoginViewModel viewModel;

    public ActivityBiometricLoginBinding(Object _bindingComponent, View _root,
                                            Button submitButton, TextInputEditText passwordInput,
                                            TextInputLayout passwordLayout, Toolbar toolbar) {
        // 1 observed local field. It must match the single case 0 in the subclass's onFieldChange().
        super(_bindingComponent, _root, 1);
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the view model and mark the password binding dirty, so that the next
     * pass reads the new model's password LiveData.
     */
    public abstract void setViewModel(BiometricLoginViewModel viewModel);
}
