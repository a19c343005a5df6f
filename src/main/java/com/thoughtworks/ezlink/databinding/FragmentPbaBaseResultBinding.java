/*
 * Base binding for the PBA result layout, holding six views assigned once in the constructor, with
 * inflate() to build the concrete binding. It declares no variables and tracks no observable
 * fields.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentPbaBaseResultBinding extends ViewDataBinding {
    public static final int DEFAULT_BINDING_INDEX = 0;

    public final MaterialButton button;

    public final FrameLayout frameLayout;

    public final TextView textTitle;

    public final AppCompatImageView ivIcon;

    public final TextView textMessage;

    public final Toolbar toolbar;

    /**
     * The two TextViews, textTitle and textMessage, sit in the third and fifth places, so swapping
     * them still compiles.
     */
    public FragmentPbaBaseResultBinding(
            Object component,
            View view,
            MaterialButton button,
            FrameLayout frameLayout,
            TextView textTitle,
            AppCompatImageView ivIcon,
            TextView textMessage,
            Toolbar toolbar) {
        super(component, view, 0);
        this.button = button;
        this.frameLayout = frameLayout;
        this.textTitle = textTitle;
        this.ivIcon = ivIcon;
        this.textMessage = textMessage;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with no parent and without attaching, so root layout parameters from the layout
     * file are not applied and the caller must add the view itself.
     */
    public static FragmentPbaBaseResultBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FragmentPbaBaseResultBinding>inflateInternal(inflater, R.layout.fragment_pba_base_result, null, false, DataBindingUtil.getDefaultComponent());
    }
}
