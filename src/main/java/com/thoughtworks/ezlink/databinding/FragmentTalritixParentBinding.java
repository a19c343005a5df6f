/*
 * Exposes the parent screen's banner header and description texts, banner image, banner container
 * and toolbar as final fields, and inflates the fragment_talritix_parent layout into a binding of
 * this type.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class FragmentTalritixParentBinding extends ViewDataBinding {
  public final TextView bannerDescription;

  public final TextView bannerHeader;

  public final ConstraintLayout homeBannerLayout;

  public final SimpleDraweeView ivHomeBanner;

  public final Toolbar toolbar;

  public FragmentTalritixParentBinding(Object _bindingComponent, View _root,
      TextView bannerDescription, TextView bannerHeader, ConstraintLayout homeBannerLayout,
      SimpleDraweeView ivHomeBanner, Toolbar toolbar) {
    // 0 means the binding watches no observable objects.
    super(_bindingComponent, _root, 0);
    this.bannerDescription = bannerDescription;
    this.bannerHeader = bannerHeader;
    this.homeBannerLayout = homeBannerLayout;
    this.ivHomeBanner = ivHomeBanner;
    this.toolbar = toolbar;
  }

  public static final int initialFlag;

  static {
    initialFlag = 0;
  }

    /**
     * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
     * inflated view. inflateInternal uses the default binding component from DataBindingUtil, so
     * the result follows whatever component has been set as the global default.
     */
    public static FragmentTalritixParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentTalritixParentBinding>inflateInternal(inflater, R.layout.fragment_talritix_parent, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
