/*
 * Declares the view references and two bindable variables, a view model and its companion, for a
 * screen where a CAN value is typed and confirmed. Subclasses implement the setters so that
 * storing either variable also marks the binding dirty. The getters here return the stored fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.InputCanViewModel;

public abstract class ActivityInputConcessionCanBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText canInput;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by setCompanion. It stays null until set, and while null the bound maximum input
   * length is 0.
   */
  public InputCanViewModel.Companion mCompanion;

  public InputCanViewModel mViewModel;

  public ActivityInputConcessionCanBinding(Object _bindingComponent, View _root,
      TextInputEditText canInput, Button confirmButton, TextView tipsText,
      Toolbar toolbar) {
    // The 1 reserves one observable slot, which the subclass uses for the view model's input
    // LiveData.
    super(_bindingComponent, _root, 1);
    this.canInput = canInput;
    this.confirmButton = confirmButton;
    this.tipsText = tipsText;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the companion, set its dirty bit and request a rebind.
   */
  public abstract void setCompanion(InputCanViewModel.Companion companion);

  public abstract void setViewModel(InputCanViewModel viewModel);

  public InputCanViewModel.Companion getCompanion() {
    return mCompanion;
  }

  public InputCanViewModel getViewModel() {
    return mViewModel;
  }
}
