/*
 * Declares the binding for a fragment that lists accounts to choose from. It exposes the scroll
 * view and list layout, a selection row, a confirm button, terms text, a loading background and
 * the toolbar. It carries the DdaAccountListVm view model, set through setViewModel. It passes one
 * observed field to the base class, which the implementation uses for the view model's selected
 * account. The two non-final text fields are assigned after the superclass constructor rather than
 * through it.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListVm;

public abstract class DdaAccountListFragmentBinding extends ViewDataBinding {
  public DdaAccountListVm viewModel;
  public final LinearLayout accountListLayout;
  public final ScrollView accountListScroll;
  public final FrameLayout loadingBackground;
  public final MaterialButton confirmButton;
  public final LinearLayout selectAccountLayout;
  public final TextView selectedText;
  public final TextView termsText;
  public final Toolbar toolbar;
  public TextView chooseMsgText;
  public TextView dbsAccountText;

  public DdaAccountListFragmentBinding(Object bindingComponent, View root,
      LinearLayout accountListLayout, ScrollView accountListScroll, FrameLayout loadingBackground,
      MaterialButton confirmButton, LinearLayout selectAccountLayout, TextView selectedText,
      TextView termsText, Toolbar toolbar) {
    super(bindingComponent, root, 1);
    this.accountListLayout = accountListLayout;
    this.accountListScroll = accountListScroll;
    this.loadingBackground = loadingBackground;
    this.confirmButton = confirmButton;
    this.selectAccountLayout = selectAccountLayout;
    this.selectedText = selectedText;
    this.termsText = termsText;
    this.toolbar = toolbar;
  }
  public abstract void setViewModel(DdaAccountListVm viewModel);
}
