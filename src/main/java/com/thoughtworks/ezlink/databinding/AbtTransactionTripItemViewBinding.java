/*
 * Declares the abstract binding for one trip row built from an AbtPostingTaTransaction, exposing
 * four labels, each paired with a divider view. setTransaction is left abstract. bind attaches the
 * binding to a view already inflated from abt_transaction_trip_item_view using the default
 * component, and its cast assumes that layout.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtPostingTaTransaction;

public abstract class AbtTransactionTripItemViewBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    /**
     * Current transaction. It is not observed, so changes inside it do not trigger view updates on
     * their own.
     */
    public AbtPostingTaTransaction mTransaction;

    public final TextView firstLabel;

    public final View firstDivider;

    public final TextView secondLabel;

    public final View secondDivider;

    public final TextView thirdLabel;

    public final View thirdDivider;

    public final TextView fourthLabel;

    public final View fourthDivider;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AbtTransactionTripItemViewBinding(Object _bindingComponent, View _root, TextView firstLabel, View firstDivider, TextView secondLabel, View secondDivider, TextView thirdLabel, View thirdDivider, TextView fourthLabel, View fourthDivider) {
        // Zero local fields: the binding observes nothing inside the transaction. Its changes can
        // show only after setTransaction is called again.
        super(_bindingComponent, _root, 0);
        this.firstLabel = firstLabel;
        this.firstDivider = firstDivider;
        this.secondLabel = secondLabel;
        this.secondDivider = secondDivider;
        this.thirdLabel = thirdLabel;
        this.thirdDivider = thirdDivider;
        this.fourthLabel = fourthLabel;
        this.fourthDivider = fourthDivider;
    }

    public abstract void setTransaction(AbtPostingTaTransaction transaction);

    public static AbtTransactionTripItemViewBinding bind(View view) {
        return (AbtTransactionTripItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.abt_transaction_trip_item_view);
    }
}
