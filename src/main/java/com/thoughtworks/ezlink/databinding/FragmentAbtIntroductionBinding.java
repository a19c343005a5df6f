/*
 * Gives typed, final references to seven views of the introduction screen layout: a toolbar, the
 * card image, four text views and one TextViewVectorCompat. It declares no variables or observable
 * fields, and a subclass passes the views in once.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;

public abstract class FragmentAbtIntroductionBinding extends ViewDataBinding {
  public static final int NONE;

  public final ImageView cardFace;

  public final TextViewVectorCompat faqLink;

  public final Toolbar toolbar;

  public final TextView whatIsContent;

  public final TextView whatIsTitle;

  public final TextView whyBalanceColorDiffContent;

  public final TextView whyUseItContent;

  static {
    NONE = 0;
  }

  public FragmentAbtIntroductionBinding(Object _bindingComponent, View _root,
      ImageView cardFace, TextViewVectorCompat faqLink, Toolbar toolbar,
      TextView whatIsContent, TextView whatIsTitle, TextView whyBalanceColorDiffContent,
      TextView whyUseItContent) {
    // No observable fields, so the field-slot count is 0.
    super(_bindingComponent, _root, 0);
    this.cardFace = cardFace;
    this.faqLink = faqLink;
    this.toolbar = toolbar;
    this.whatIsContent = whatIsContent;
    this.whatIsTitle = whatIsTitle;
    this.whyBalanceColorDiffContent = whyBalanceColorDiffContent;
    this.whyUseItContent = whyUseItContent;
  }

    /**
     * Inflates with no parent and unattached, so no parent layout params are applied and the
     * caller must place the returned root view.
     */
    public static FragmentAbtIntroductionBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FragmentAbtIntroductionBinding>inflateInternal(inflater, R.layout.fragment_abt_introduction, null, false, DataBindingUtil.getDefaultComponent());
    }
}
