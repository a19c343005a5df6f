/*
 * Builds the expandable select binding from one or more root views. A table maps three view IDs to
 * slots 2 to 4, mapBindings fills a five-slot array, and the constructor casts each slot into its
 * field. No expressions are bound, so the dirty-flag methods only record and clear a rebind
 * request.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class ExpandableSelectViewBindingImpl extends ExpandableSelectViewBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  public long mDirtyFlags = -1L;

  static {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    sViewsWithIds.put(R.id.selectedTv, 2);
    viewsWithIds.put(R.id.scrollView, 3);
    viewsWithIds.put(R.id.listLy, 4);
  }

  public ExpandableSelectViewBindingImpl(View[] root) {
    this(root, collectBindings(root));
  }

  private ExpandableSelectViewBindingImpl(View[] root, Object[] bindings) {
    // Slots 0 and 1 are not in the ID table; mapBindings fills them from the views' binding tags,
    // and those tags are cleared just below.
    super(null, root[0]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[0]
        , (LinearLayout) bindings[4]
        , (NestedScrollView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    this.headerText.setTag(null);
    for (View view : root) {
      // Lets DataBindingUtil.getBinding find this binding from any of the roots.
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }
    invalidateAll();
  }

  // Maps the views of every root into one bindings array.
  private static Object[] collectBindings(View[] root) {
    SparseIntArray viewsWithIds = sViewsWithIds;
    // Five slots cover indexes 0 to 4. A table entry above 4 would fall outside the array.
    return mapBindings(null, root, 5, null, viewsWithIds);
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
    // Accepts any id and stores nothing, because this layout declares no variables.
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
        mDirtyFlags = 0;
    }
  }
}
