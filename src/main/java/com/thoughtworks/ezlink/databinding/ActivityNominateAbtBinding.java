/*
 * Declares the abstract binding for the nominate screen. It holds canInput, the submit button and
 * the toolbar as final fields, plus the mViewModel slot that the generated subclass fills through
 * setViewModel() and reads on every rebind.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_abt.ViewModel;

public abstract class ActivityNominateAbtBinding extends ViewDataBinding {
    public final FormInput canInput;
    public final LoadingButton2 cardNominationSubmit;
    public final Toolbar toolbar;

    /**
     * Null until setViewModel() runs. The subclass treats null as "no loading data".
     */
    public ViewModel mViewModel;

    public ActivityNominateAbtBinding(Object _bindingComponent, View _root,
                                         FormInput canInput,
                                         LoadingButton2 loadingButton, Toolbar toolbar) {
        // The 1 matches the single observed field, local id 0, that the subclass handles in onFieldChange().
        super(_bindingComponent, _root, 1);
        this.canInput = canInput;
        // The loadingButton parameter is stored under the name cardNominationSubmit.
        this.cardNominationSubmit = loadingButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ViewModel viewModel);
}
