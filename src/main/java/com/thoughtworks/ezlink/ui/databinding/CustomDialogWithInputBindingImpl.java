/*
 * Concrete binding for the dialog-with-input layout. The public constructor maps five view slots,
 * wraps the stub in slot 4 in a proxy and links that proxy back to this binding. It then tags the
 * root and marks itself dirty. executeBindings clears the flags and then runs any pending bindings
 * of the layout inflated from the stub. Rebinding the dialog therefore also refreshes its bottom
 * actions once the stub has inflated.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.thoughtworks.ezlink.ui.R;
import com.thoughtworks.ezlink.ui.input.FormInput;

public class CustomDialogWithInputBindingImpl extends CustomDialogWithInputBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdMap = map;
        // Slots are title 1, message 2, form input 3 and stub 4; the super call reads them from 4
        // down to 1 to match its parameter order.
        map.put(R.id.titleTv, 1);
        map.put(R.id.msgTv, 2);
        map.put(R.id.formInput, 3);
        map.put(R.id.bottomActionStub, 4);
    }

    public CustomDialogWithInputBindingImpl(View root) {
        // Asks for five slots: slot 0 plus the four mapped ids.
        this(root, mapBindings(null, root, 5, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor.
    private CustomDialogWithInputBindingImpl(View root, Object[] views) {
        super(null, root, new ViewStubProxy((ViewStub) views[4]), (FormInput) views[3], (TextView) views[2], (TextView) views[1]);
        // -1 marks every bit dirty until invalidateAll below sets the flags to 1.
        this.dirtyFlags = -1;
        ViewStubProxy proxy = this.bottomStub;
        // Links the proxy back to this binding before invalidateAll() runs.
        proxy.setContainingBinding(this);
        ((LinearLayout) views[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }

        // getBinding stays null until the stub inflates with a binding, so before then the nested
        // step is skipped.
        ViewDataBinding stubBinding = this.bottomStub.getBinding();
        if(stubBinding != null) {
            stubBinding.executePendingBindings();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked; pending work in the stub's binding is not
            // counted here.
            if(this.dirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }

        // The scheduled executeBindings also flushes the stub's binding when one exists.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
