/*
 * Declares the abstract binding for the bank-blocking screen. It holds final references to five of
 * the layout's views and a mutable AbtBlockBankVm reference. setViewModel is left abstract for a
 * subclass to implement.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.widget.ExpandableSelectView;
import com.thoughtworks.ezlink.widget.FullLoadingView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.AbtBlockBankVm;

public abstract class AbtBlockByBankActivityBinding extends ViewDataBinding {

    public AbtBlockBankVm mViewModel;

    public final FormInput formInput;

    public final LoadingButton2 loadingButton;

    public final ExpandableSelectView expandableSelectView;

    public final FullLoadingView fullLoadingView;

    public final Toolbar toolbar;

    public AbtBlockByBankActivityBinding(Object _bindingComponent, View _root, FormInput formInput, LoadingButton2 loadingButton, ExpandableSelectView expandableSelectView, FullLoadingView fullLoadingView, Toolbar toolbar) {
        // The 4 passed up is the number of local observed slots. The Impl subclass registers four
        // LiveData values in slots 0 to 3.
        super(_bindingComponent, _root, 4);
        this.formInput = formInput;
        this.loadingButton = loadingButton;
        this.expandableSelectView = expandableSelectView;
        this.fullLoadingView = fullLoadingView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(AbtBlockBankVm viewModel);

}
