/*
 * Builds the card detail binding from an inflated view tree. mapBindings walks the tree once and
 * places views into a 35-slot array; slots 2 to 34 come from sViewsWithIds, and slots 0 and 1,
 * which are not in the table, hold the root CoordinatorLayout and a LinearLayout. The private
 * constructor casts each slot to its field type and hands it to the parent. It then clears the
 * tags on those two views, registers this binding on the root and schedules a first rebind. With
 * no variables, executeBindings only resets the dirty flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.notification.InstructionView;
import com.thoughtworks.ezlink.ui.notification.StaticBannerView;

public class FragmentTalritixCbtCardDetailBindingImpl extends FragmentTalritixCbtCardDetailBinding  {

    /**
     * Keyed by layout view id, mapping to slots 2 through 34; slots 0 and 1 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_cbt_card_include, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 4);
        sViewsWithIds.put(R.id.action_layout, 5);
        sViewsWithIds.put(R.id.topup, 6);
        sViewsWithIds.put(R.id.topup_image, 7);
        sViewsWithIds.put(R.id.topup_text, 8);
        sViewsWithIds.put(R.id.add_to_account, 9);
        sViewsWithIds.put(R.id.add_to_account_image, 10);
        sViewsWithIds.put(R.id.add_to_account_text, 11);
        sViewsWithIds.put(R.id.auto_topup, 12);
        sViewsWithIds.put(R.id.auto_topup_view, 13);
        sViewsWithIds.put(R.id.atu_image, 14);
        sViewsWithIds.put(R.id.atu_text, 15);
        sViewsWithIds.put(R.id.atu_status_icon, 16);
        sViewsWithIds.put(R.id.rename, 17);
        sViewsWithIds.put(R.id.rename_image, 18);
        sViewsWithIds.put(R.id.rename_text, 19);
        sViewsWithIds.put(R.id.block, 20);
        sViewsWithIds.put(R.id.block_image, 21);
        sViewsWithIds.put(R.id.block_text, 22);
        sViewsWithIds.put(R.id.topup_not_done_tip, 23);
        sViewsWithIds.put(R.id.add_card_tip, 24);
        sViewsWithIds.put(R.id.expired_tip, 25);
        sViewsWithIds.put(R.id.blocked_tip, 26);
        sViewsWithIds.put(R.id.toolbar, 27);
        sViewsWithIds.put(R.id.balance_delay_tip, 28);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 29);
        sViewsWithIds.put(R.id.transaction_list, 30);
        sViewsWithIds.put(R.id.transaction_empty_layout, 31);
        sViewsWithIds.put(R.id.transaction_icon, 32);
        sViewsWithIds.put(R.id.empty_info, 33);
        sViewsWithIds.put(R.id.show_detail_info, 34);
    }

    /**
     * Starts with every bit set, so from the moment field initialisers run until the constructor
     * calls invalidateAll, the binding reports pending work. invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public FragmentTalritixCbtCardDetailBindingImpl(View root) {
        // 35 is the array length: one slot for each index from 0 up to the highest mapped index,
        // 34. A view absent from the tree leaves its slot null, and the casts below pass null
        // through unchanged.
        this(root, mapBindings(null, root, 35, null, sViewsWithIds));
    }

    private FragmentTalritixCbtCardDetailBindingImpl(View root, Object[] bindings) {
        // Each slot must match sViewsWithIds: actionLayout comes from slot 5, which
        // R.id.action_layout maps to, and coordinatorLayout comes from slot 0, the root. Changing
        // an index in the table without changing it here would either throw ClassCastException or,
        // when the two types agree, silently bind the wrong view.
        super(null, root
        , (ConstraintLayout) bindings[5]
        , (InstructionView) bindings[24]
        , (LinearLayout) bindings[9]
        , (ImageView) bindings[10]
        , (AppBarLayout) bindings[3]
        , (ImageView) bindings[14]
        , (ImageView) bindings[16]
        , (RelativeLayout) bindings[12]
        , (FrameLayout) bindings[13]
        , (StaticBannerView) bindings[28]
        , (LinearLayout) bindings[20]
        , (ImageView) bindings[21]
        , (AppCompatTextView) bindings[26]
        , (CollapsingToolbarLayout) bindings[4]
        , (View) bindings[2]
        , (TextView) bindings[33]
        , (AppCompatTextView) bindings[25]
        , (CoordinatorLayout) bindings[0]
        , (LinearLayout) bindings[17]
        , (ImageView) bindings[18]
        , (TextView) bindings[34]
        , (SwipeRefreshLayout) bindings[29]
        , (Toolbar) bindings[27]
        , (LinearLayout) bindings[6]
        , (ImageView) bindings[7]
        , (InstructionView) bindings[23]
        , (LinearLayout) bindings[31]
        , (ImageView) bindings[32]
        , (RecyclerView) bindings[30]
        );
        // Type checks for mapped views that have no field
        TextView addToAccountText = (TextView) bindings[11];
        TextView atuText = (TextView) bindings[15];
        TextView blockText = (TextView) bindings[22];
        TextView renameText = (TextView) bindings[19];
        TextView topupText = (TextView) bindings[8];
        // Clears the tags on the root and on the slot-1 LinearLayout, which removes the markers
        // the library used to find them during mapping.
        coordinatorLayout.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Stores this binding under the library's dataBinding tag key, so
        // DataBindingUtil.getBinding(root) can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and requests the first rebind; when that rebind runs, its only
        // effect is clearing the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view is written here; clearing the flag is what makes hasPendingBindings return
            // false again.
            mDirtyFlags = 0;
        }
    }
}
