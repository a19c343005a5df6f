/*
 * Holds twelve view references for the manage-cards layout, each assigned once in the constructor
 * from positional arguments. inflate() builds the concrete binding from
 * R.layout.fragment_member_manage_cards. The base declares no variables and is told to track no
 * observable fields.
 */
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

public abstract class FragmentMemberManageCardsBinding extends ViewDataBinding {
    public static final int DEFAULT_BINDING_INDEX = 0;

    public final AppCompatButton btnAddCardToAccount;

    /**
     * Typed as AppCompatTextView, not as a button like its neighbours, so only TextView methods
     * are available on it.
     */
    public final AppCompatTextView btnSave;

    public final AppCompatButton btnShowMeHow;

    public final ConstraintLayout clNoApplicableCard;

    public final ConstraintLayout clNotSimplyGoCard;

    /**
     * Typed as RelativeLayout; its id has no entry in the Impl's sViewsWithIds table.
     */
    public final RelativeLayout clRootView;

    public final AppCompatImageView ivButtonClose;

    public final LinearLayoutCompat llNoCards;

    public final NestedScrollView nsvCardList;

    public final RecyclerView rvNotSimplyGoCards;

    public final RecyclerView rvSimplyGoCards;

    public final AppCompatTextView tvNoApplicableCardDescription;

    /**
     * Several neighbours share a type: two AppCompatButtons, two ConstraintLayouts and two
     * RecyclerViews, and the two AppCompatTextViews sit in the second and last places. A swap
     * among them still compiles, so the Impl must pass its arguments in this exact order.
     */
    public FragmentMemberManageCardsBinding(
            Object component,
            View view,
            AppCompatButton btnAddCardToAccount,
            AppCompatTextView btnSave,
            AppCompatButton btnShowMeHow,
            ConstraintLayout clNoApplicableCard,
            ConstraintLayout clNotSimplyGoCard,
            RelativeLayout clRootView,
            AppCompatImageView ivButtonClose,
            LinearLayoutCompat llNoCards,
            NestedScrollView nsvCardList,
            RecyclerView rvNotSimplyGoCards,
            RecyclerView rvSimplyGoCards,
            AppCompatTextView tvNoApplicableCardDescription) {
        // Zero local fields, so nothing here is observed.
        super(component, view, 0);
        this.btnAddCardToAccount = btnAddCardToAccount;
        this.btnSave = btnSave;
        this.btnShowMeHow = btnShowMeHow;
        this.clNoApplicableCard = clNoApplicableCard;
        this.clNotSimplyGoCard = clNotSimplyGoCard;
        this.clRootView = clRootView;
        this.ivButtonClose = ivButtonClose;
        this.llNoCards = llNoCards;
        this.nsvCardList = nsvCardList;
        this.rvNotSimplyGoCards = rvNotSimplyGoCards;
        this.rvSimplyGoCards = rvSimplyGoCards;
        this.tvNoApplicableCardDescription = tvNoApplicableCardDescription;
    }

    /**
     * Builds with the library's default component; the returned object is the concrete binding for
     * this layout.
     */
    public static FragmentMemberManageCardsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMemberManageCardsBinding>inflateInternal(inflater, R.layout.fragment_member_manage_cards, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
