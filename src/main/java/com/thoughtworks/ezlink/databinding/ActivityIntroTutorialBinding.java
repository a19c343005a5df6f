/*
 * Holds the confirm button, ViewPager2 and TabLayout of an intro tutorial layout, and offers a
 * static inflate that builds the layout without a parent. The binding only stores these references
 * and attaches no adapter or listeners.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityIntroTutorialBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ViewPager2 introViewPager;

  @NonNull
  public final TabLayout tabLayout;

  static {
    NONE = 0;
  }

  public ActivityIntroTutorialBinding(Object _bindingComponent, View _root,
      Button confirmButton, ViewPager2 introViewPager, TabLayout tabLayout) {
    // 0 observable slots: nothing in this layout is observed.
    super(_bindingComponent, _root, 0);
    this.confirmButton = confirmButton;
    this.introViewPager = introViewPager;
    this.tabLayout = tabLayout;
  }

    public static ActivityIntroTutorialBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the caller places the returned
        // root itself, for example through setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityIntroTutorialBinding>inflateInternal(inflater, R.layout.activity_intro_tutorial, null, false, DataBindingUtil.getDefaultComponent());
    }
}
