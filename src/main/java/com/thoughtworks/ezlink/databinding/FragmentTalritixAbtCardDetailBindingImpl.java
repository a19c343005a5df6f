/*
 * Card detail binding that receives every view already resolved through its constructor and
 * forwards them unchanged to the parent binding. It adds only the dirty-flag bookkeeping that
 * ViewDataBinding expects. invalidateAll sets the flag and asks for a rebind, hasPendingBindings
 * reads the flag, and executeBindings clears it without writing to any view. The class has no
 * variables or observed fields, so the flag is its only mutable state, and every access to it
 * locks on the instance.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.EventsLinearLayout;
import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;
import com.thoughtworks.ezlink.ui.notification.InstructionView;

public class FragmentTalritixAbtCardDetailBindingImpl extends FragmentTalritixAbtCardDetailBinding {

    /**
     * Pairs each layout view id with a slot index, numbered 1 through 57 with no gaps, so no entry
     * uses slot 0. The table is filled once, in the static initializer, when the class loads.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Any non-zero value means a rebind is pending. The field starts at the long default of 0, and
     * the constructor does not call invalidateAll, so a new instance reports no pending bindings
     * until invalidateAll runs.
     */
    public long dirtyFlags;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.layout_summary, 3);
        sViewsWithIds.put(R.id.card_info_layout, 4);
        sViewsWithIds.put(R.id.my_card, 5);
        sViewsWithIds.put(R.id.card_blocked_label, 6);
        sViewsWithIds.put(R.id.text_mcp, 7);
        sViewsWithIds.put(R.id.info_label, 8);
        sViewsWithIds.put(R.id.info_icon, 9);
        sViewsWithIds.put(R.id.available_balance, 10);
        sViewsWithIds.put(R.id.estimated_fare_label, 11);
        sViewsWithIds.put(R.id.visible_switch, 12);
        sViewsWithIds.put(R.id.retail_log, 13);
        sViewsWithIds.put(R.id.retail_trans, 14);
        sViewsWithIds.put(R.id.simply_go, 15);
        sViewsWithIds.put(R.id.estimated_fare, 16);
        sViewsWithIds.put(R.id.can, 17);
        sViewsWithIds.put(R.id.can_title, 18);
        sViewsWithIds.put(R.id.expiry_date, 19);
        sViewsWithIds.put(R.id.expire, 20);
        sViewsWithIds.put(R.id.balance_info, 21);
        sViewsWithIds.put(R.id.info_triangle, 22);
        sViewsWithIds.put(R.id.action_layout, 23);
        sViewsWithIds.put(R.id.slider_group, 24);
        sViewsWithIds.put(R.id.pager, 25);
        sViewsWithIds.put(R.id.spring_dots_indicator, 26);
        sViewsWithIds.put(R.id.indicator_padding, 27);
        sViewsWithIds.put(R.id.action_group, 28);
        sViewsWithIds.put(R.id.topup, 29);
        sViewsWithIds.put(R.id.topup_image, 30);
        sViewsWithIds.put(R.id.topup_text, 31);
        sViewsWithIds.put(R.id.auto_topup, 32);
        sViewsWithIds.put(R.id.auto_topup_view, 33);
        sViewsWithIds.put(R.id.atu_image, 34);
        sViewsWithIds.put(R.id.atu_text, 35);
        sViewsWithIds.put(R.id.atu_image_success, 36);
        sViewsWithIds.put(R.id.rename, 37);
        sViewsWithIds.put(R.id.rename_image, 38);
        sViewsWithIds.put(R.id.rename_text, 39);
        sViewsWithIds.put(R.id.add_to_account, 40);
        sViewsWithIds.put(R.id.add_to_account_image, 41);
        sViewsWithIds.put(R.id.add_to_account_text, 42);
        sViewsWithIds.put(R.id.balance_status_tip, 43);
        sViewsWithIds.put(R.id.triangle, 44);
        sViewsWithIds.put(R.id.triangle_add_to_account, 45);
        sViewsWithIds.put(R.id.add_card_tip, 46);
        sViewsWithIds.put(R.id.triangle_disable_add, 47);
        sViewsWithIds.put(R.id.disable_add_tip, 48);
        sViewsWithIds.put(R.id.blocked_tip, 49);
        sViewsWithIds.put(R.id.travel_consent_tip, 50);
        sViewsWithIds.put(R.id.toolbar, 51);
        sViewsWithIds.put(R.id.balance_delay_tip, 52);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 53);
        sViewsWithIds.put(R.id.transaction_list, 54);
        sViewsWithIds.put(R.id.transaction_empty_layout, 55);
        sViewsWithIds.put(R.id.transaction_icon, 56);
        sViewsWithIds.put(R.id.empty_info, 57);
    }

    /**
     * Takes each view ready-made instead of searching the view tree, so the caller must pass them
     * in exactly the parent's parameter order. Long runs of parameters share a type, such as
     * retailLog and simplyGo (both ImageView) or textMcp after several TextView, so a swapped
     * argument still compiles and binds the wrong view to a field.
     */
    public FragmentTalritixAbtCardDetailBindingImpl(Object bindingComponent, View root, Group actionGroup,
            ConstraintLayout actionLayout, InstructionView addCardTip, EventsLinearLayout addToAccount,
            ImageView addToAccountImage, AppBarLayout appBarLayout, ImageView atuImage, RelativeLayout autoTopup,
            FrameLayout autoTopupView, TextView availableBalance, TextViewVectorCompat balanceDelayTip,
            TextView balanceInfo, TextView balanceStatusTip, InstructionView blockedTip, TextView can,
            TextView canTitle, ImageView cardBlockedLabel, ConstraintLayout cardInfoLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, InstructionView disableAddTip, TextView emptyInfo,
            TextView estimatedFare, TextView estimatedFareLabel, TextView expiryDate, View indicatorPadding,
            ImageView infoIcon, TextView infoLabel, ImageView infoTriangle, CoordinatorLayout coordinatorLayout,
            TextView myCard, ViewPager2 pager, EventsLinearLayout rename, ImageView renameImage,
            ImageView retailLog, ImageView simplyGo, Group sliderGroup, SpringDotsIndicator springDotsIndicator,
            SwipeRefreshLayout swipeRefreshLayout, TextView textMcp, Toolbar toolbar,
            LinearLayout transactionEmptyLayout, RecyclerView transactionList, InstructionView travelConsentTip,
            ImageView triangle, ImageView triangleAddToAccount, ImageView triangleDisableAdd,
            ImageView visibleSwitch) {
        super(bindingComponent, root, actionGroup, actionLayout, addCardTip, addToAccount, addToAccountImage,
                appBarLayout, atuImage, autoTopup, autoTopupView, availableBalance, balanceDelayTip, balanceInfo,
                balanceStatusTip, blockedTip, can, canTitle, cardBlockedLabel, cardInfoLayout,
                collapsingToolbarLayout, disableAddTip, emptyInfo, estimatedFare, estimatedFareLabel, expiryDate,
                indicatorPadding, infoIcon, infoLabel, infoTriangle, coordinatorLayout, myCard, pager, rename,
                renameImage, retailLog, simplyGo, sliderGroup, springDotsIndicator, swipeRefreshLayout, textMcp,
                toolbar, transactionEmptyLayout, transactionList, travelConsentTip, triangle, triangleAddToAccount,
                triangleDisableAdd, visibleSwitch);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 is enough because nothing in this class looks at individual
                // bits: any non-zero value counts as dirty.
                dirtyFlags = 0x1L;
        }
        // Runs after the synchronized block ends, so the rebind scheduling in ViewDataBinding
        // happens without holding this object's lock.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Locks on the same object the writers use, so a flag set on another thread is visible
        // here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a change to an observed field never marks this binding dirty;
        // only invalidateAll does.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clears the pending state and writes nothing to any view, so a rebind leaves every view
        // exactly as it was.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
