/*
 * Shows an AbtTransactionWrapperV2 on a single transaction card. Amount, category, category
 * description, location and time go to five text views, and the pending flag drives the badge's
 * visibility. setItem stores the item and sets bit 0x1. executeBindings takes and clears the
 * flags, and when 0x1 or the invalidate-all bit 0x2 is set, reads all values, turns empty strings
 * into GONE and writes every view. Only those two low bits decide whether anything is written.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2;

public class AbtTransactionSingleItemCardViewBindingImpl extends AbtTransactionSingleItemCardViewBinding {

    /**
     * Card and icon carry no binding expressions and are found by id, in slots 7 and 8.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.card, 7);
        viewIndexes.put(R.id.icon, 8);
    }

    public AbtTransactionSingleItemCardViewBindingImpl(View root) {
        // Nine slots: 0 is the root ConstraintLayout, 1 to 6 are the bound text views, and 7 and 8
        // come from viewIndexes.
        this(null, root, mapBindings(null, root, 9, null, viewIndexes));
    }
    private AbtTransactionSingleItemCardViewBindingImpl(Object bindingComponent, View root, Object[] bindingObjects) {
        // Slots do not follow field order: 5 is primary, 1 secondary, 2 tertiary, 4 quaternary, 6
        // badge and 3 note.
        super(bindingComponent, root
            , (TextView) bindingObjects[5]
            , (MaterialCardView) bindingObjects[7]
            , (TextView) bindingObjects[1]
            , (TextView) bindingObjects[2]
            , (AppCompatImageView) bindingObjects[8]
            , (TextView) bindingObjects[4]
            , (TextView) bindingObjects[6]
            , (TextView) bindingObjects[3]
            );
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        this.quaternaryText.setTag(null);
        ((ConstraintLayout) bindingObjects[0]).setTag(null);
        this.badgeView.setTag(null);
        this.noteText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        boolean itemIsPending = false;
        java.lang.String itemCategory = null;
        java.lang.String itemTime = null;
        java.lang.String itemAmount = null;
        boolean itemCategoryDescriptionEmpty = false;
        java.lang.String itemCategoryDescription = null;
        java.lang.String itemLocation = null;
        boolean itemTimeEmpty = false;
        boolean itemLocationEmpty = false;
        int itemIsPendingVisibility = 0;
        int itemCategoryDescriptionVisibility = 0;
        int itemTimeVisibility = 0;
        int itemLocationVisibility = 0;
        AbtTransactionWrapperV2 item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string stays null and isPending is false. All texts are
                // then set to null and the badge is hidden, but the other views stay visible,
                // because null is not treated as empty.
                if (item != null) {
                    // read item.category
                    itemCategory = item.getCategory();
                    // read item.categoryDescription
                    itemCategoryDescription = item.getCategoryDescription();
                    // read item.isPending
                    itemIsPending = item.isPending();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.location
                    itemLocation = item.getLocation();
                    // read item.amount
                    itemAmount = item.getAmount();
                }
                // The branch bits set here and below (0x4 to 0x200) exist only in the local copy.
                // The view writes further down test just 0x3.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemIsPending) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read item.categoryDescription.equals("")
                if (itemCategoryDescription != null) {
                    // Only the exact empty string counts as empty. A description of " " is still
                    // shown as VISIBLE.
                    itemCategoryDescriptionEmpty = itemCategoryDescription.equals("");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemCategoryDescriptionEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read item.isPending ? View.VISIBLE : View.GONE
                itemIsPendingVisibility = (itemIsPending) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                // read item.time.equals("")
                if (itemTime != null) {
                    // Time follows the same rule. For example, a time of "" makes noteText GONE,
                    // while its text is still set to "".
                    itemTimeEmpty = itemTime.equals("");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTimeEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read item.location.equals("")
                if (itemLocation != null) {
                    itemLocationEmpty = itemLocation.equals("");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemLocationEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // empty texts are hidden, everything else stays visible
                itemTimeVisibility = (itemTimeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                itemCategoryDescriptionVisibility = (itemCategoryDescriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                itemLocationVisibility = (itemLocationEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Text is written even to views that end up hidden, so each view always holds the current
        // value whatever its visibility.
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.primaryText, itemAmount);
                TextViewBindingAdapter.setText(this.secondaryText, itemCategory);
                TextViewBindingAdapter.setText(this.tertiaryText, itemCategoryDescription);
                this.tertiaryText.setVisibility(itemCategoryDescriptionVisibility);
                TextViewBindingAdapter.setText(this.quaternaryText, itemLocation);
                this.quaternaryText.setVisibility(itemLocationVisibility);
                // The badge is visible only for pending items. No text is bound to it here.
                this.badgeView.setVisibility(itemIsPendingVisibility);
                TextViewBindingAdapter.setText(this.noteText, itemTime);
                this.noteText.setVisibility(itemTimeVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): item.categoryDescription.equals("") ? View.GONE : View.VISIBLE
        flag 3 (0x8L): item.categoryDescription.equals("") ? View.GONE : View.VISIBLE
        flag 4 (0x10L): item.time.equals("") ? View.GONE : View.VISIBLE
        flag 5 (0x20L): item.time.equals("") ? View.GONE : View.VISIBLE
        flag 6 (0x40L): item.isPending ? View.VISIBLE : View.GONE
        flag 7 (0x80L): item.isPending ? View.VISIBLE : View.GONE
        flag 8 (0x100L): item.location.equals("") ? View.GONE : View.VISIBLE
        flag 9 (0x200L): item.location.equals("") ? View.GONE : View.VISIBLE
    flag mapping end*/
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is recognised. Other ids return false and change nothing.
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
