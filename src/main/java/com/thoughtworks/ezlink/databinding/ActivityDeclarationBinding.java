/*
 * Declares the typed view references of a form with a confirm button, a read more/less toggle with
 * an arrow and an expandable section, two text inputs (one inside a TextInputLayout), a radio
 * group, a consent checkbox and header and text labels. A subclass finds these views in the
 * inflated tree and passes them to the constructor, which stores each in a final field so callers
 * reach the views without lookups.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityDeclarationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView readMoreLessButton;

  @NonNull
  public final TextInputLayout cardNameLayout;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final TextInputEditText canIdInput;

  @NonNull
  public final TextInputEditText cardNameInput;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout readMoreLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView consentHeader;

  @NonNull
  public final TextView declareHeader;

  @NonNull
  public final TextView psaText;

  /**
   * Parameters are positional, and several share a type (TextView, TextInputEditText), so swapping
   * two of them in a call still compiles but wires the wrong view to a field.
   */
  public ActivityDeclarationBinding(Object _bindingComponent, View _root,
      MaterialButton confirmButton, TextView readMoreLessButton, TextInputLayout cardNameLayout,
      CheckBox consentCheckBox, TextInputEditText canIdInput, TextInputEditText cardNameInput,
      ImageView arrowIcon, LinearLayout readMoreLayout, RadioGroup radioGroup,
      TextView consentHeader, TextView declareHeader, TextView psaText) {
    // The trailing 0 tells ViewDataBinding that this binding tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.confirmButton = confirmButton;
    this.readMoreLessButton = readMoreLessButton;
    this.cardNameLayout = cardNameLayout;
    this.consentCheckBox = consentCheckBox;
    this.canIdInput = canIdInput;
    this.cardNameInput = cardNameInput;
    this.arrowIcon = arrowIcon;
    this.readMoreLayout = readMoreLayout;
    this.radioGroup = radioGroup;
    this.consentHeader = consentHeader;
    this.declareHeader = declareHeader;
    this.psaText = psaText;
  }
}
