/*
 * Binds the complete-information form. It stores the first name, email, postal code, address and
 * birthday edit texts, their five text-input layouts, the pdpa checkbox and the Next button on the
 * fragment. Each checked change of the checkbox calls clickPdpa with the new state, and Next
 * clicks reach onClickNext through a debouncing listener. unbind nulls every fragment field first,
 * then detaches the two listeners through the views saved in pdpaView and btnNextView.
 */
package com.thoughtworks.ezlink.workflows.register_nric.completeinformation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;

/**
 * Binds CompleteInformationFragment's views and routes checked changes on pdpa to clickPdpa, clicks on btn_next to onClickNext.
 */
public final class CompleteInformationFragment_ViewBinding implements Unbinder {
  public CompleteInformationFragment target;

  /**
   * Same view as target.ckPdpa; it outlives that field during unbind so the listener can still be
   * removed.
   */
  public View pdpaView;

  public View btnNextView;

  @UiThread
  public CompleteInformationFragment_ViewBinding(final CompleteInformationFragment target, View source) {
    this.target = target;
    View view;
    target.edFirstName = Utils.findRequiredViewAsType(source, R.id.ed_firstname, "field 'edFirstName'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    target.edPostal = Utils.findRequiredViewAsType(source, R.id.ed_postal, "field 'edPostal'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
    // If R.id.pdpa is not a CheckBox, castView throws IllegalStateException naming ckPdpa.
    view = Utils.findRequiredView(source, R.id.pdpa, "field 'ckPdpa' and method 'clickPdpa'");
    target.ckPdpa = Utils.castView(view, R.id.pdpa, "field 'ckPdpa'", CheckBox.class);
    pdpaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.clickPdpa(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Clicks that arrive before the listener re-enables itself on the next main-thread post are
    // dropped, so a rapid double tap calls onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.edBirthday = Utils.findRequiredViewAsType(source, R.id.ed_birthday, "field 'edBirthday'", EditText.class);
    // CompleteInformationPresenter sets error on these layouts, showing a single space for a
    // failed field and null for a valid one, so each must really be a TextInputLayout or the cast
    // here fails.
    target.textInputLayoutFirstname = Utils.findRequiredViewAsType(source, R.id.til_firstname, "field 'textInputLayoutFirstname'", TextInputLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.til_birthday, "field 'textInputLayoutBirthday'", TextInputLayout.class);
    target.textInputLayoutPostal = Utils.findRequiredViewAsType(source, R.id.til_postal, "field 'textInputLayoutPostal'", TextInputLayout.class);
    target.textInputLayoutAddress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'textInputLayoutAddress'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    CompleteInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.edFirstName = null;
    target.edEmail = null;
    target.edPostal = null;
    target.edAddress = null;
    target.ckPdpa = null;
    target.btnNext = null;
    target.edBirthday = null;
    target.textInputLayoutFirstname = null;
    target.textInputLayoutEmail = null;
    target.textInputLayoutBirthday = null;
    target.textInputLayoutPostal = null;
    target.textInputLayoutAddress = null;
    ((CompoundButton) pdpaView).setOnCheckedChangeListener(null);
    pdpaView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
