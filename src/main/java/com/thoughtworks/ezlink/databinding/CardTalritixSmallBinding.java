/*
 * Declares final, typed references to eight views of the card_talritix_small layout, plus a
 * factory that inflates it into a parent the caller gives. The constructor stores the views a
 * subclass supplies and reports zero observable local fields to ViewDataBinding. inflate forwards
 * attachToRoot, so a caller can inflate the card against a parent without adding it yet.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardTalritixSmallBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final TextView dateTitleView;

    public final TextView dateView;

    public final TextView canIdTitleView;

    public final TextView canView;

    public final ConstraintLayout cardLayout;

    public final CardView cardView;

    public final TextView balanceLabelView;

    public final TextView balanceView;

    static {
        // Matches the 0 passed to the superclass constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Six of the eight parameters are TextView, so argument order alone decides which label or
     * value each text field gets.
     */
    public CardTalritixSmallBinding(Object _bindingComponent, View _root, TextView dateTitleView,
            TextView dateView, TextView canIdTitleView, TextView canView,
            ConstraintLayout cardLayout, CardView cardView, TextView balanceLabelView,
            TextView balanceView) {
        super(_bindingComponent, _root, 0);
        this.dateTitleView = dateTitleView;
        this.dateView = dateView;
        this.canIdTitleView = canIdTitleView;
        this.canView = canView;
        this.cardLayout = cardLayout;
        this.cardView = cardView;
        this.balanceLabelView = balanceLabelView;
        this.balanceView = balanceView;
    }

    public static CardTalritixSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CardTalritixSmallBinding>inflateInternal(inflater, R.layout.card_talritix_small, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
