/*
 * Binds the account list fragment to its view model. Setting the model, or a change in its
 * selectedAccount live data, marks dirty bits and requests a rebind. executeBindings then enables
 * the confirm button only when an account is selected. Clicks on the confirm button go through an
 * OnClickListener with source id 1, which calls onItemClick, and that passes the current selection
 * to confirmAccount. The live data is registered again as observed field 0 on every pass that
 * touches the account, so onFieldChange hears its later updates.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListVm;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount;

public class DdaAccountListFragmentBindingImpl extends DdaAccountListFragmentBinding implements OnClickListener.Listener {

    /**
     * Lists slots 2 to 10 for views found by id; slot 0, the root frame, and slot 1, the confirm
     * button, are not listed and have their tags cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.chooseMsgTv, 3);
        sViewsWithIds.put(R.id.dbsAccountTv, 4);
        sViewsWithIds.put(R.id.selectAccountLy, 5);
        sViewsWithIds.put(R.id.selectedTv, 6);
        sViewsWithIds.put(R.id.accountListSv, 7);
        sViewsWithIds.put(R.id.accountListLy, 8);
        sViewsWithIds.put(R.id.termsTv, 9);
        sViewsWithIds.put(R.id.loadingBg, 10);
    }

    // Bit 0: selected account changed, bit 1: view model changed, bit 2: full rebind.
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;
    /**
     * Created once with source id 1 and attached on full rebinds, it routes the confirm button's
     * clicks to onItemClick.
     */
    public final OnClickListener clickListener;

    public DdaAccountListFragmentBindingImpl(View root) {
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    // Receives the mapped views so they can be handed to the superclass constructor.
    private DdaAccountListFragmentBindingImpl(View root, Object[] bindings) {
        super(null, root
        , (LinearLayout) bindings[8]
        , (ScrollView) bindings[7]
        , (FrameLayout) bindings[10]
        , (MaterialButton) bindings[1]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (Toolbar) bindings[2]
        );
        this.chooseMsgText = (TextView) bindings[3];
        this.dbsAccountText = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        confirmButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        clickListener = new OnClickListener(this, 1);
        // Replaces the initial -1 with bit 2 alone, so the first pass both attaches the listener
        // and evaluates the button state.
        invalidateAll();
    }
    /**
     * sourceId is not checked because only the confirm button uses this listener. Nothing happens
     * without a view model or live data; otherwise the current value is cast and passed to
     * confirmAccount.
     */
    @Override
    public final void onItemClick(int sourceId) {
        DdaAccountListVm viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData selectedAccount = viewModel.selectedAccount;
            if (selectedAccount != null) {
                viewModel.confirmAccount((DdaAccount) selectedAccount.getValue());
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DdaAccountListVm viewModel = this.viewModel;
        // Mask 7 takes all three bits, so any of them recomputes the account state. For example,
        // after setViewModel alone flags is 2 and 2 & 7 = 2, so the selection is re-read but the
        // listener is not reattached.
        long accountDirty = 7L & flags;
        boolean hasSelectedAccount = false;
        if (accountDirty != 0L) {
            DdaAccount noAccount = null;
            MutableLiveData selectedAccount;
            if (viewModel != null) {
                selectedAccount = viewModel.selectedAccount;
            } else {
                selectedAccount = null;
            }
            // Field 0 now observes the current model's live data, or nothing when that is null, so
            // later value changes reach onFieldChange.
            updateLiveDataRegistration(0, selectedAccount);
            // A missing view model or live data counts as no selection, which disables the button.
            if ((selectedAccount != null ? (DdaAccount) selectedAccount.getValue() : noAccount) != null) {
                hasSelectedAccount = true;
            }
        }
        if (accountDirty != 0L) {
            confirmButton.setEnabled(hasSelectedAccount);
        }
        if ((flags & 4L) != 0L) {
            confirmButton.setOnClickListener(clickListener);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only field 0 is observed; its fieldId 0 sets bit 0 so the next pass re-reads the
        // selection.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet;
        // Id 27 is the view model; any other id returns false.
        if (27 == variableId) {
            setViewModel((DdaAccountListVm) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(DdaAccountListVm viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }
}
