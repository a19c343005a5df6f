/*
 * Binds a dimension item layout whose root is a LinearLayout and which has no variables or
 * expressions. The constructor maps the views, clears the root's tag, and then stores this binding
 * on the root. It then sets the dirty flag, which executeBindings simply clears. The flag is
 * touched only under the instance lock.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.thoughtworks.ezlink.R;

public class ItemRebrandingDimensionBindingImpl extends ItemRebrandingDimensionBinding {

    /**
     * Only the text and arrow views are mapped, to slots 1 and 2; they are found but not kept in
     * any field.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.dimension_text_view, 1);
        viewIdMap.put(R.id.dimension_arrow_view, 2);
    }

    /**
     * Every bit is set initially, and invalidateAll in the constructor replaces this with 1.
     */
    public long dirtyFlags = -1L;

    public ItemRebrandingDimensionBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 3, null, viewIdMap));
    }

    private ItemRebrandingDimensionBindingImpl(View view, Object[] bindings) {

        // The local field count is 0, so no observable is registered and onFieldChange is never
        // asked to mark the binding dirty.
        super(null, view, 0);

        ((LinearLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty once; hasPendingBindings stays true until executeBindings resets
        // the flag to 0.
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
