package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the manage-cards binding. It exposes 12 views, each assigned once.
 */
public abstract class FragmentMemberManageCardsBinding extends ViewDataBinding {
    public static final int DEFAULT_BINDING_INDEX = 0;

    public final AppCompatButton btnSave;

    public final AppCompatTextView tvNotSimplyGoDesc;

    public final AppCompatButton btnAddCardToAccount;

    public final ConstraintLayout clSelectCardLayout;

    public final ConstraintLayout clNotSimplyGoCard;

    /**
     * Typed as RelativeLayout despite its cl prefix. Casts and the Impl must use RelativeLayout.
     */
    public final RelativeLayout clNoApplicableCard;

    public final AppCompatImageView ivButtonClose;

    public final LinearLayoutCompat llShareCardHeader;

    public final NestedScrollView nsvCardList;

    public final RecyclerView rvSimplyGoCards;

    public final RecyclerView rvNotSimplyGoCards;

    public final AppCompatTextView tvNoApplicableCardDescription;

    /**
     * Fields are assigned in parameter order. The pairs with the same type (two buttons, two
     * ConstraintLayouts, two RecyclerViews) compile even if swapped.
     */
    public FragmentMemberManageCardsBinding(
            Object component,
            View view,
            AppCompatButton btnSave,
            AppCompatTextView tvNotSimplyGoDesc,
            AppCompatButton btnAddCardToAccount,
            ConstraintLayout clSelectCardLayout,
            ConstraintLayout clNotSimplyGoCard,
            RelativeLayout clNoApplicableCard,
            AppCompatImageView ivButtonClose,
            LinearLayoutCompat llShareCardHeader,
            NestedScrollView nsvCardList,
            RecyclerView rvSimplyGoCards,
            RecyclerView rvNotSimplyGoCards,
            AppCompatTextView tvNoApplicableCardDescription) {
        // 0 observed local fields. Nothing here is watched for changes.
        super(component, view, 0);
        this.btnSave = btnSave;
        this.tvNotSimplyGoDesc = tvNotSimplyGoDesc;
        this.btnAddCardToAccount = btnAddCardToAccount;
        this.clSelectCardLayout = clSelectCardLayout;
        this.clNotSimplyGoCard = clNotSimplyGoCard;
        this.clNoApplicableCard = clNoApplicableCard;
        this.ivButtonClose = ivButtonClose;
        this.llShareCardHeader = llShareCardHeader;
        this.nsvCardList = nsvCardList;
        this.rvSimplyGoCards = rvSimplyGoCards;
        this.rvNotSimplyGoCards = rvNotSimplyGoCards;
        this.tvNoApplicableCardDescription = tvNoApplicableCardDescription;
    }

    public static FragmentMemberManageCardsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMemberManageCardsBinding>inflateInternal(inflater, R.layout.fragment_member_manage_cards, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
