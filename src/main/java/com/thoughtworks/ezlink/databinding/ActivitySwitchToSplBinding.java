/*
 * Declares final, typed references to eight views of the activity_switch_to_spl layout, plus a
 * static factory that inflates it. A subclass resolves the views and passes them to the
 * constructor by position; the constructor also tells ViewDataBinding there are zero observable
 * local fields. inflate uses the library's default binding component with no parent and
 * attachToRoot false, so the caller must put the returned root on screen itself.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivitySwitchToSplBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final MaterialButton downloadButton;

    public final CardView stepsCard;

    public final CardView huaweiCard;

    public final ConstraintLayout contentLayout;

    public final TextView headingView;

    public final Toolbar toolbar;

    public final TextView configurableTitleView;

    public final TextView point2View;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Three TextView parameters and two CardView parameters share types, so swapping those
     * arguments compiles yet binds the wrong views.
     */
    public ActivitySwitchToSplBinding(Object _bindingComponent, View _root,
            MaterialButton downloadButton, CardView stepsCard, CardView huaweiCard,
            ConstraintLayout contentLayout, TextView headingView, Toolbar toolbar,
            TextView configurableTitleView, TextView point2View) {
        super(_bindingComponent, _root, 0);
        this.downloadButton = downloadButton;
        this.stepsCard = stepsCard;
        this.huaweiCard = huaweiCard;
        this.contentLayout = contentLayout;
        this.headingView = headingView;
        this.toolbar = toolbar;
        this.configurableTitleView = configurableTitleView;
        this.point2View = point2View;
    }

    public static ActivitySwitchToSplBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not apply the root's own layout parameters.
        return ViewDataBinding.<ActivitySwitchToSplBinding>inflateInternal(inflater, R.layout.activity_switch_to_spl, null, false, DataBindingUtil.getDefaultComponent());
    }
}
