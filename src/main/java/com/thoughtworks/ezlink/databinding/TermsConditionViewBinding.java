/*
 * Abstract binding for a terms-and-conditions row. It keeps the divider and link views plus two
 * bound variables, a TermsConditionView and the condition text. The subclass fills the variables
 * through the abstract setters and reads them when rebinding and on clicks.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view.TermsConditionView;

public abstract class TermsConditionViewBinding extends ViewDataBinding {
  public final View dividerLine;

  public final TextView termsLink;

  public TermsConditionView mTermsConditionView;

  public String mConditionText;

  public TermsConditionViewBinding(Object _bindingComponent, View _root,
      View dividerLine, TextView termsLink) {
    // The 0 means no observable fields; both variables are plain fields set through the setters.
    super(_bindingComponent, _root, 0);
    this.dividerLine = dividerLine;
    this.termsLink = termsLink;
  }

  public abstract void setTermsConditionView(TermsConditionView termsConditionView);

  public abstract void setConditionText(String conditionText);
}
