/*
 * Creates the parent screen binding from a view tree. mapBindings collects 15 slots using the id
 * table, and the private constructor casts five of them into the parent's fields. It casts the
 * remaining slots only to check their types, then registers the binding on the root and requests a
 * rebind. There are no variables, so executeBindings only clears the dirty flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.thoughtworks.ezlink.R;

public class FragmentTalritixParentBindingImpl extends FragmentTalritixParentBinding{

    /**
     * Maps view ids to slots 1 through 14; slot 0 is the root ConstraintLayout, which has no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.homeBannerLayout, 3);
        sViewsWithIds.put(R.id.ivHomeBanner, 4);
        sViewsWithIds.put(R.id.bannerHeader, 5);
        sViewsWithIds.put(R.id.bannerDescription, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.ll_tab, 8);
        sViewsWithIds.put(R.id.rlMyTalritix, 9);
        sViewsWithIds.put(R.id.ivCardIcon, 10);
        sViewsWithIds.put(R.id.rlMyFamily, 11);
        sViewsWithIds.put(R.id.ivMyFamilyIcon, 12);
        sViewsWithIds.put(R.id.text_my_family, 13);
        sViewsWithIds.put(R.id.pager, 14);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 1; every
     * later read and write happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;
    public FragmentTalritixParentBindingImpl(View root) {
        // 15 covers the slots from 0 through the highest mapped index, 14.
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }

    private FragmentTalritixParentBindingImpl(View root, Object[] bindings) {
        // Argument order must follow the parent constructor. bannerDescription takes slot 6 and
        // bannerHeader takes slot 5, the reverse of their order in the table. Both are TextView,
        // so swapping them would still compile and show each text in the other's view.
        super(null, root
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (ConstraintLayout) bindings[3]
        , (SimpleDraweeView) bindings[4]
        , (Toolbar) bindings[2]
        );
        // Type checks for mapped views that have no field
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        Guideline guideline = (Guideline) bindings[7];
        ImageView ivCardIcon = (ImageView) bindings[10];
        ImageView ivMyFamilyIcon = (ImageView) bindings[12];
        LinearLayout llTab = (LinearLayout) bindings[8];
        ViewPager2 pager = (ViewPager2) bindings[14];
        RelativeLayout rlMyTalritix = (RelativeLayout) bindings[9];
        RelativeLayout rlMyFamily = (RelativeLayout) bindings[11];
        TextView textMyFamily = (TextView) bindings[13];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the dirty flag to 1 and schedules the first rebind, which only clears it again.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
