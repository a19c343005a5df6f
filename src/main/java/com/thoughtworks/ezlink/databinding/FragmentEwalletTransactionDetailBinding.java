/*
 * Holds the views of the e-wallet transaction detail screen and the view model that fills them,
 * for a concrete subclass that implements setViewModel and does the binding. The constructor hands
 * each view to its field once, the base class is told how many observed fields to track, and
 * getViewModel returns whatever model is stored in mViewModel. Screen code reaches the labels, the
 * Done button, the toolbar and the scrolling root through the public fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletDetailTransactionDetailViewModel;

/**
 * Binding of fragment_ewallet_transaction_detail: the views its Impl and the mapper pass in, and
 * the view model (the layout's only variable). Fourteen LiveData fields are observed.
 */
public abstract class FragmentEwalletTransactionDetailBinding extends ViewDataBinding {
    /**
     * The fields from here to ewalletTxnDetailDone are final, so each refers to the same view for
     * the binding's whole life. Most are TextViews, with one plain View, two ImageViews, a
     * LinearLayout, a ScrollView, a Toolbar and a Button among them.
     */
    public final TextView ewalletTxnDetailCurrency;

    public final TextView ewalletTxnDetailAmountLabel;

    public final TextView ewalletTxnDetailDate;

    public final TextView ewalletTxnDetailCardToButtom;

    public final TextView ewalletTxnDetailDisplayAmount;

    /**
     * Typed as a plain View, so only View methods such as setVisibility apply without a cast.
     */
    public final View ewalletTxnDetailDivider;

    public final TextView ewalletTxnDetailStatusLabel;

    public final ImageView ewalletTxnDetailFooterImage;

    /**
     * As a LinearLayout, it can be shown or hidden together with every child inside it in one
     * call.
     */
    public final LinearLayout ewalletTxnDetailStatusContainer;

    public final TextView ewalletTxnDetailInfoText;

    public final ImageView ewalletTxnDetailInfoIcon;

    public final TextView ewalletTxnDetailInfoLabel;

    public final TextView ewalletTxnDetailTitleLabel;

    public final TextView ewalletTxnDetailTopUpReferenceLabel;

    public final TextView ewalletTxnDetailTopUpMethod;

    public final TextView ewalletTxnDetailTopUpMethodTitle;

    public final TextView ewalletTxnDetailTopUpMethodLabel;

    public final TextView ewalletTxnDetailTopUpReference;

    /**
     * The scrolling root of the screen; its type is ScrollView, so a change to the layout's root
     * element must change this field too.
     */
    public final ScrollView ewalletTxnDetailRoot;

    public final TextView ewalletTxnDetailDisplayTitle;

    public final TextView ewalletTxnDetailDisplayTitleLabel;

    public final TextView ewalletTxnDetailCardToLeft;

    public final TextView ewalletTxnDetailDisplayDescription;

    public final TextView ewalletTxnDetailDescriptionLabel;

    public final TextView ewalletTxnDetailFooterLabel;

    public final TextView ewalletTxnDetailCardToTop;

    public final TextView ewalletTxnDetailTopUpInfo;

    /**
     * The androidx appcompat Toolbar rather than the platform class, which matters for any code
     * that casts it or passes it on.
     */
    public final Toolbar toolbar;

    public final TextView ewalletTxnDetailFaq;

    public final TextView ewalletTxnDetailProcessingFeeLabel;

    public final TextView ewalletTxnDetailPostedDateLabel;

    public final TextView ewalletTxnDetailTransactionId;

    /**
     * The only Button among the fields; no click handling is set here, so that falls to the code
     * using the binding or its subclass.
     */
    public final Button ewalletTxnDetailDone;

    /**
     * Public and null until something assigns it, so getViewModel can return null.
     */
    public EWalletDetailTransactionDetailViewModel mViewModel;

    /**
     * The views arrive in a fixed order that matches the fields; passing two TextViews swapped
     * would still compile but put each view in the other's place.
     */
    public FragmentEwalletTransactionDetailBinding(Object _bindingComponent, View _root,
            TextView ewalletTxnDetailCurrency,
            TextView ewalletTxnDetailAmountLabel,
            TextView ewalletTxnDetailDate,
            TextView ewalletTxnDetailCardToButtom,
            TextView ewalletTxnDetailDisplayAmount,
            View ewalletTxnDetailDivider,
            TextView ewalletTxnDetailStatusLabel,
            ImageView ewalletTxnDetailFooterImage,
            LinearLayout ewalletTxnDetailStatusContainer,
            TextView ewalletTxnDetailInfoText,
            ImageView ewalletTxnDetailInfoIcon,
            TextView ewalletTxnDetailInfoLabel,
            TextView ewalletTxnDetailTitleLabel,
            TextView ewalletTxnDetailTopUpReferenceLabel,
            TextView ewalletTxnDetailTopUpMethod,
            TextView ewalletTxnDetailTopUpMethodTitle,
            TextView ewalletTxnDetailTopUpMethodLabel,
            TextView ewalletTxnDetailTopUpReference,
            ScrollView ewalletTxnDetailRoot,
            TextView ewalletTxnDetailDisplayTitle,
            TextView ewalletTxnDetailDisplayTitleLabel,
            TextView ewalletTxnDetailCardToLeft,
            TextView ewalletTxnDetailDisplayDescription,
            TextView ewalletTxnDetailDescriptionLabel,
            TextView ewalletTxnDetailFooterLabel,
            TextView ewalletTxnDetailCardToTop,
            TextView ewalletTxnDetailTopUpInfo,
            Toolbar toolbar,
            TextView ewalletTxnDetailFaq,
            TextView ewalletTxnDetailProcessingFeeLabel,
            TextView ewalletTxnDetailPostedDateLabel,
            TextView ewalletTxnDetailTransactionId,
            Button ewalletTxnDetailDone) {
        // The 14 tells ViewDataBinding how many observable slots to reserve, one per LiveData
        // field the layout observes; it must change whenever that number changes.
        super(_bindingComponent, _root, 14);
        // Each view is stored as given, with no null check, so a missing view only fails when that
        // field is used.
        this.ewalletTxnDetailCurrency = ewalletTxnDetailCurrency;
        this.ewalletTxnDetailAmountLabel = ewalletTxnDetailAmountLabel;
        this.ewalletTxnDetailDate = ewalletTxnDetailDate;
        this.ewalletTxnDetailCardToButtom = ewalletTxnDetailCardToButtom;
        this.ewalletTxnDetailDisplayAmount = ewalletTxnDetailDisplayAmount;
        this.ewalletTxnDetailDivider = ewalletTxnDetailDivider;
        this.ewalletTxnDetailStatusLabel = ewalletTxnDetailStatusLabel;
        this.ewalletTxnDetailFooterImage = ewalletTxnDetailFooterImage;
        this.ewalletTxnDetailStatusContainer = ewalletTxnDetailStatusContainer;
        this.ewalletTxnDetailInfoText = ewalletTxnDetailInfoText;
        this.ewalletTxnDetailInfoIcon = ewalletTxnDetailInfoIcon;
        this.ewalletTxnDetailInfoLabel = ewalletTxnDetailInfoLabel;
        this.ewalletTxnDetailTitleLabel = ewalletTxnDetailTitleLabel;
        this.ewalletTxnDetailTopUpReferenceLabel = ewalletTxnDetailTopUpReferenceLabel;
        this.ewalletTxnDetailTopUpMethod = ewalletTxnDetailTopUpMethod;
        this.ewalletTxnDetailTopUpMethodTitle = ewalletTxnDetailTopUpMethodTitle;
        this.ewalletTxnDetailTopUpMethodLabel = ewalletTxnDetailTopUpMethodLabel;
        this.ewalletTxnDetailTopUpReference = ewalletTxnDetailTopUpReference;
        this.ewalletTxnDetailRoot = ewalletTxnDetailRoot;
        this.ewalletTxnDetailDisplayTitle = ewalletTxnDetailDisplayTitle;
        this.ewalletTxnDetailDisplayTitleLabel = ewalletTxnDetailDisplayTitleLabel;
        this.ewalletTxnDetailCardToLeft = ewalletTxnDetailCardToLeft;
        this.ewalletTxnDetailDisplayDescription = ewalletTxnDetailDisplayDescription;
        this.ewalletTxnDetailDescriptionLabel = ewalletTxnDetailDescriptionLabel;
        this.ewalletTxnDetailFooterLabel = ewalletTxnDetailFooterLabel;
        this.ewalletTxnDetailCardToTop = ewalletTxnDetailCardToTop;
        this.ewalletTxnDetailTopUpInfo = ewalletTxnDetailTopUpInfo;
        this.toolbar = toolbar;
        this.ewalletTxnDetailFaq = ewalletTxnDetailFaq;
        this.ewalletTxnDetailProcessingFeeLabel = ewalletTxnDetailProcessingFeeLabel;
        this.ewalletTxnDetailPostedDateLabel = ewalletTxnDetailPostedDateLabel;
        this.ewalletTxnDetailTransactionId = ewalletTxnDetailTransactionId;
        this.ewalletTxnDetailDone = ewalletTxnDetailDone;
    }

    /**
     * Returns the stored field as it is; nothing here creates a model.
     */
    public EWalletDetailTransactionDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by the concrete binding; getViewModel returns mViewModel, so an implementation
     * that does not assign it leaves getViewModel returning null.
     */
    public abstract void setViewModel(EWalletDetailTransactionDetailViewModel viewModel);
}
