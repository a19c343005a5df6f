/*
 * Declares the abstract binding for a folded transaction card. It exposes the card, the title and
 * subtitle texts, the arrow views and a trip container, plus the AbtTransactionWrapperV2 item to
 * show. bind attaches the binding to a view already inflated from
 * abt_transaction_fold_item_card_view, using the default binding component. The cast in bind
 * assumes the view came from that layout.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2;

public abstract class AbtTransactionFoldItemCardViewBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    /**
     * Item to display. It is public and mutable, and is set through setItem.
     */
    public AbtTransactionWrapperV2 mItem;

    public final TextView titleText;

    public final LinearLayout arrowLayout;

    public final MaterialCardView card;

    public final TextView subtitleText;

    public final AppCompatImageView showMoreArrow;

    public final LinearLayout tripLayout;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AbtTransactionFoldItemCardViewBinding(Object _bindingComponent, View _root, TextView titleText, LinearLayout arrowLayout, MaterialCardView card, TextView subtitleText, AppCompatImageView showMoreArrow, LinearLayout tripLayout) {
        // Zero local fields: the item is not observed, so new data must go through setItem.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.arrowLayout = arrowLayout;
        this.card = card;
        this.subtitleText = subtitleText;
        this.showMoreArrow = showMoreArrow;
        this.tripLayout = tripLayout;
    }

    public abstract void setItem(AbtTransactionWrapperV2 item);

    public static AbtTransactionFoldItemCardViewBinding bind(View view) {
        return (AbtTransactionFoldItemCardViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.abt_transaction_fold_item_card_view);
    }
}
