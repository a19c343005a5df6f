package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding with no variables and no observed fields. It only exposes twelve views of this prompt
 * screen.
 */
public abstract class ActivitySimplyGoPromptBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final MaterialButton button;
    public final ConstraintLayout layout;
    public final Group group;
    public final ConstraintLayout huaweiFooter;
    public final TextView titleView;
    public final TextView bodyView;
    public final TextView bodyDescriptionView;
    public final TextView footerBodyView;
    public final LinearLayout pointsLayout;
    public final TextView footerTitleView;
    public final TextView feedbackView;
    public final View dividerView;

    static {
        // Zero, matching the count passed to the ViewDataBinding constructor below.
        LOCAL_FIELD_COUNT = 0;
    }

    public ActivitySimplyGoPromptBinding(Object _bindingComponent, View _root,
                                        MaterialButton button, ConstraintLayout layout,
                                        Group group, ConstraintLayout huaweiFooter, TextView titleView,
                                        TextView bodyView, TextView bodyDescriptionView, TextView footerBodyView,
                                        LinearLayout pointsLayout, TextView footerTitleView,
                                        TextView feedbackView, View dividerView) {
        // 0 observed fields, the value of LOCAL_FIELD_COUNT.
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.layout = layout;
        this.group = group;
        this.huaweiFooter = huaweiFooter;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.bodyDescriptionView = bodyDescriptionView;
        this.footerBodyView = footerBodyView;
        this.pointsLayout = pointsLayout;
        this.footerTitleView = footerTitleView;
        this.feedbackView = feedbackView;
        this.dividerView = dividerView;
    }

    public static ActivitySimplyGoPromptBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivitySimplyGoPromptBinding>inflateInternal(inflater, R.layout.activity_simply_go_prompt, null, false, DataBindingUtil.getDefaultComponent());
    }
}
