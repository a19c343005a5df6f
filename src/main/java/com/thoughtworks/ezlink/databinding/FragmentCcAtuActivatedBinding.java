/*
 * Declares the binding used with CCATUActivatedFragment: final references to eight views and one
 * nested TopupSofItemViewBinding, plus a mutable fragment field. Subclasses supply the views and
 * the nested binding once through the constructor and implement setFragment.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedFragment;

public abstract class FragmentCcAtuActivatedBinding extends ViewDataBinding {
  /**
   * Not final, and null until a subclass assigns it; setFragment is abstract here.
   */
  public CCATUActivatedFragment mFragment;

  public final LinearLayout actionContainer;

  public final LinearLayout bottomContainer;

  public final View dividerView;

  public final TextViewVectorCompat infoText;

  public final View separatorView;

  /**
   * A whole nested binding rather than a single view, so its own views are reached through its
   * fields.
   */
  public final TopupSofItemViewBinding sofItemBinding;

  public final TextView titleText;

  public final Toolbar toolbar;

  public final LinearLayout topContainer;

  public FragmentCcAtuActivatedBinding(Object _bindingComponent, View _root,
      TopupSofItemViewBinding sofItemBinding, LinearLayout actionContainer, TextView titleText,
      LinearLayout topContainer, TextViewVectorCompat infoText, View dividerView,
      LinearLayout bottomContainer, View separatorView, Toolbar toolbar) {
    // Passes 1 observable-field slot where the other bindings here pass 0, so a subclass can track
    // one observed object.
    super(_bindingComponent, _root, 1);
    this.sofItemBinding = sofItemBinding;
    this.actionContainer = actionContainer;
    this.titleText = titleText;
    this.topContainer = topContainer;
    this.infoText = infoText;
    this.dividerView = dividerView;
    this.bottomContainer = bottomContainer;
    this.separatorView = separatorView;
    this.toolbar = toolbar;
  }

  public abstract void setFragment(CCATUActivatedFragment fragment);
}
