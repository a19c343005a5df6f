/*
 * Declares the binding for a contact screen, exposing its toolbar, the hotline and email text
 * views, and the three material buttons named for calling, emailing and dropping an enquiry. It
 * holds no bindable variables and observes no fields, so a subclass only has to supply these view
 * references.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ContactUsActivityBinding extends ViewDataBinding {
  public final MaterialButton callUsButton;
  public final MaterialButton dropEnquiryButton;
  public final TextView emailText;
  public final MaterialButton emailUsButton;
  public final TextView hotlineText;
  public final Toolbar toolbar;
  public ContactUsActivityBinding(Object bindingComponent, View root,
      MaterialButton callUsButton, MaterialButton dropEnquiryButton, TextView emailText,
      MaterialButton emailUsButton, TextView hotlineText, Toolbar toolbar) {
    super(bindingComponent, root, 0);
    this.callUsButton = callUsButton;
    this.dropEnquiryButton = dropEnquiryButton;
    this.emailText = emailText;
    this.emailUsButton = emailUsButton;
    this.hotlineText = hotlineText;
    this.toolbar = toolbar;
  }
}
