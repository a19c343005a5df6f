/*
 * Declares final, typed references to six views of the biometric_login_fragment layout, plus a
 * factory that inflates it. The constructor stores the views a subclass resolves and reports zero
 * observable local fields to ViewDataBinding. inflate forwards the parent and the attachToRoot
 * flag, so a caller can pass its container with false to get layout parameters without attaching.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class BiometricLoginFragmentBinding extends ViewDataBinding {

    /**
     * Kept equal to the 0 passed to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final ImageView fingerIcon;

    public final TextView loginViaOtherView;

    public final LinearLayout titleLayout;

    public final FrameLayout contentFrame;

    public final TextView titleView;

    public final Toolbar toolbar;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Parameters are positional; loginViaOtherView and titleView are both TextView, so swapping
     * them still compiles.
     */
    public BiometricLoginFragmentBinding(Object _bindingComponent, View _root,
            ImageView fingerIcon, TextView loginViaOtherView, LinearLayout titleLayout,
            FrameLayout contentFrame, TextView titleView, Toolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.fingerIcon = fingerIcon;
        this.loginViaOtherView = loginViaOtherView;
        this.titleLayout = titleLayout;
        this.contentFrame = contentFrame;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public static BiometricLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BiometricLoginFragmentBinding>inflateInternal(inflater, R.layout.biometric_login_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
