/*
 * Shows an AbtTransactionWrapperV2 on a folded transaction card: the amount goes to the title text
 * and the category to the subtitle text. setItem stores the item, sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the flags, and when the item bit or the invalidate-all
 * bit 0x2 is set, reads both strings and writes them. The card, icon, trip layout and arrow views
 * are only looked up and are never written by this binding.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2;

public class AbtTransactionFoldItemCardViewBindingImpl extends AbtTransactionFoldItemCardViewBinding {

    /**
     * Ids of views that carry no binding expression, with their slots 3 to 7. Slot 4 (the icon) is
     * mapped, but no field holds it.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.card, 3);
        viewIndexes.put(R.id.icon, 4);
        viewIndexes.put(R.id.trip_layout, 5);
        viewIndexes.put(R.id.arrow_layout, 6);
        viewIndexes.put(R.id.show_more_arrow, 7);
    }

    public AbtTransactionFoldItemCardViewBindingImpl(View root) {
        // Eight slots: 0 is the root ConstraintLayout, 1 the subtitle, 2 the title, and 3 to 7
        // come from viewIndexes.
        this(null, root, mapBindings(null, root, 8, null, viewIndexes));
    }
    private AbtTransactionFoldItemCardViewBindingImpl(Object bindingComponent, View root, Object[] bindingObjects) {
        // The order is crossed: slot 2 feeds titleText and slot 1 feeds subtitleText, following
        // the parent constructor's parameter order.
        super(bindingComponent, root
            , (TextView) bindingObjects[2]
            , (LinearLayout) bindingObjects[6]
            , (MaterialCardView) bindingObjects[3]
            , (TextView) bindingObjects[1]
            , (AppCompatImageView) bindingObjects[7]
            , (LinearLayout) bindingObjects[5]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        ((ConstraintLayout) bindingObjects[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the first bind writes both texts even before an
            // item is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAmount = null;
        java.lang.String itemCategory = null;
        AbtTransactionWrapperV2 item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, and those nulls are then passed to the
                // text views.
                if (item != null) {
                    // read item.amount
                    itemAmount = item.getAmount();
                    // read item.category
                    itemCategory = item.getCategory();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.titleText, itemAmount);
                TextViewBindingAdapter.setText(this.subtitleText, itemCategory);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is recognised. Any other id returns false without changing state.
        if (2 == variableId) {
            setItem((AbtTransactionWrapperV2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(AbtTransactionWrapperV2 Item) {
        // Assigned before the bit is set, so the next bind reads this item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

}
