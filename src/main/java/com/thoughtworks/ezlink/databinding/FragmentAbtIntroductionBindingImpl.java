/*
 * Builds the introduction screen binding from a single root view. The ID table places eight views
 * in slots 1 to 8, slot 0 holds the root coordinator layout, and the constructor casts the slots
 * into the superclass fields. Nothing is bound by expression, so the lifecycle overrides only
 * maintain the dirty flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;

public class FragmentAbtIntroductionBindingImpl extends FragmentAbtIntroductionBinding {
  public long mDirtyFlags = -1L;

  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    sViewsWithIds.put(R.id.card_view, 1);
    viewsWithIds.put(R.id.card_face, 2);
    viewsWithIds.put(R.id.what_is_title, 3);
    viewsWithIds.put(R.id.what_is_content, 4);
    viewsWithIds.put(R.id.why_use_it_content, 5);
    viewsWithIds.put(R.id.why_balance_color_diff_content, 6);
    viewsWithIds.put(R.id.faq_link, 7);
    viewsWithIds.put(R.id.toolbar, 8);
  }

  public FragmentAbtIntroductionBindingImpl(View root) {
    // Nine slots: index 0 for the root plus the eight IDs in the table.
    this(root, mapBindings(null, root, 9, null, sViewsWithIds));
  }

  private FragmentAbtIntroductionBindingImpl(View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: whatIsContent takes slot 4
    // and whatIsTitle takes slot 3. A new view therefore needs its table entry and its cast put in
    // matching positions.
    super(null, root,
            (ImageView) bindings[2],
            (TextViewVectorCompat) bindings[7],
            (Toolbar) bindings[8],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[6],
            (TextView) bindings[5]);
    // The card view has no field of its own but is still checked for its type.
    CardView cardView = (CardView) bindings[1];
    ((CoordinatorLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag; executeBindings clears it without touching any view.
      this.mDirtyFlags = 0x1;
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
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts any id and stores nothing, because no variables are declared.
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
