/*
 * Declares the abstract binding for a single transaction card with an icon, a badge, four text
 * lines and a note, all fed from one AbtTransactionWrapperV2. setItem is left abstract. bind
 * attaches the binding to a view inflated from abt_transaction_single_item_card_view using the
 * default component, and its cast relies on that layout.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2;

public abstract class AbtTransactionSingleItemCardViewBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    /**
     * Item last handed to setItem. It is read once per bind pass.
     */
    public AbtTransactionWrapperV2 mItem;

    public final TextView primaryText;

    public final MaterialCardView card;

    public final TextView secondaryText;

    public final TextView tertiaryText;

    public final AppCompatImageView icon;

    public final TextView quaternaryText;

    public final TextView badgeView;

    public final TextView noteText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AbtTransactionSingleItemCardViewBinding(Object _bindingComponent, View _root, TextView primaryText, MaterialCardView card, TextView secondaryText, TextView tertiaryText, AppCompatImageView icon, TextView quaternaryText, TextView badgeView, TextView noteText) {
        // Passes 0 local fields, so nothing inside the item is observed and updates require a new
        // setItem call.
        super(_bindingComponent, _root, 0);
        this.primaryText = primaryText;
        this.card = card;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.icon = icon;
        this.quaternaryText = quaternaryText;
        this.badgeView = badgeView;
        this.noteText = noteText;
    }

    public abstract void setItem(AbtTransactionWrapperV2 item);

    public static AbtTransactionSingleItemCardViewBinding bind(View view) {
        return (AbtTransactionSingleItemCardViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.abt_transaction_single_item_card_view);
    }
}
