/*
 * Builds the web page binding from a root FrameLayout. mapBindings fills a four-slot array using
 * the three-entry id table. The toolbar, WebView and progress bar go to the superclass, and the
 * root is kept in its own field. With no variables, only invalidateAll sets the dirty flag and
 * only executeBindings clears it.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.thoughtworks.ezlink.R;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.toolbarProgressBar, 3);
    }
    /**
     * Root view taken from slot 0; it has no entry in the id table.
     */
    public final FrameLayout mboundView0;

    public FragmentWebviewBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private FragmentWebviewBindingImpl(View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order: toolbar is slot 1, progress
        // bar slot 3 and WebView slot 2.
        super(null, root
            , (MaterialToolbar) bindings[1]
            , (ProgressBar) bindings[3]
            , (WebView) bindings[2]
            );
        // This cast fails with ClassCastException unless the layout's root is a FrameLayout.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
