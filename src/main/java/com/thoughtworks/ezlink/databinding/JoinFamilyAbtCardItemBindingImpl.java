/*
 * Binds a card item layout that has no variables or expressions. The constructor maps the views,
 * clears the tags on the root and both layouts, and stores this binding on the root. It then sets
 * the dirty flag, which executeBindings only clears. The flag is read and written under the
 * instance lock.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.thoughtworks.ezlink.R;

public class JoinFamilyAbtCardItemBindingImpl extends JoinFamilyAbtCardItemBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the cbCardItem view is looked up by id, into slot 3; slots 0 to 2, which the
        // constructor casts to layouts, are not in this map.
        viewIdMap.put(R.id.cbCardItem, 3);
    }

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public JoinFamilyAbtCardItemBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 4, null, viewIdMap));
    }

    private JoinFamilyAbtCardItemBindingImpl(View view, Object[] bindings) {

        // Slot 2 is passed as cardItemLayout and slot 1 as cardItemRootLayout, so swapping the
        // slots would swap the two fields.
        super(null, view, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[1]);

        ((ConstraintLayout) bindings[2]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Storing the binding under the dataBinding tag lets it be looked up again from the root
        // view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
