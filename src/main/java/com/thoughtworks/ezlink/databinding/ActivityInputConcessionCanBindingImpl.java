/*
 * Binds the CAN entry screen to an InputCanViewModel. executeBindings caps the input field's
 * length and enables the confirm button only when the typed text is exactly that length. A click
 * on the button submits the view model's current input. Setting either variable, or a change in
 * viewModel.input, sets a bit in mDirtyFlags and asks for a rebind. executeBindings takes and
 * clears those bits under the lock and updates only the views they affect. The LiveData is
 * observed through slot 0, which onFieldChange turns back into bit 0x1.
 */
package com.thoughtworks.ezlink.databinding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.InputCanViewModel;

public class ActivityInputConcessionCanBindingImpl extends ActivityInputConcessionCanBinding implements OnClickListener.Listener {

    /**
     * Slots 1 and 2 are not in this table; the constructor still reads them as the input field and
     * the confirm button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.talritix_card, 4);
        sViewsWithIds.put(R.id.tips, 5);
        sViewsWithIds.put(R.id.can, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    /**
     * Slot 0 of the bindings array, the root FrameLayout.
     */
    public final FrameLayout mboundView0;
    /**
     * Attached to the confirm button on a full rebind; it forwards clicks to onItemClick.
     */
    public final OnClickListener mCallback1;

    public ActivityInputConcessionCanBindingImpl(View root) {
        // Size 8 covers the root plus slots 1 to 7.
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }
    private ActivityInputConcessionCanBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextInputEditText) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[5]
            , (Toolbar) bindings[7]
            );
        TextInputLayout canLayout = (TextInputLayout) bindings[6];
        ImageView cardImage = (ImageView) bindings[4];
        ScrollView scrollView = (ScrollView) bindings[3];
        this.canInput.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The 1 is the sourceId handed back to onItemClick. Only one callback exists,
        // so that id is not checked there.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit here. 0x1, 0x2 and 0x4 belong to the input LiveData,
                // the companion and the view model.
                mDirtyFlags = 0x8L;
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
        // 28 is the id setCompanion notifies with, and 27 is the one setViewModel notifies with.
        // Any other id returns false, so the caller knows the variable was not handled.
        if (28 == variableId) {
            setCompanion((InputCanViewModel.Companion) variable);
        }
        else {
            if (27 != variableId) {
                return false;
            }
            setViewModel((InputCanViewModel) variable);
        }
        return true;
    }

    @Override
    public final void setCompanion(InputCanViewModel.Companion companion) {
        mCompanion = companion;
        synchronized(this) {
            // Bit 0x2 drives both the length filter and the button state in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
    @Override
    public final void setViewModel(InputCanViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings reread viewModel.input and move its observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 is the only observed slot, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData viewModelInput = (MutableLiveData) object;
        // Only fieldId 0 marks the input dirty; other field ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputCanViewModel.Companion companion = mCompanion;
        InputCanViewModel viewModel = mViewModel;
        // Any of the four bits means the button state must be recomputed. The 0xa mask used below
        // is a subset of 0xf, so maxLength is always computed before the filter code reads it.
        long inputDirtyFlags = 0xfL & dirtyFlags;
        // maximum length of the CAN field; the button is enabled once the input reaches it
        int maxLength;
        boolean confirmEnabled;
        if (inputDirtyFlags != 0L) {
            // Without a companion the maximum is 0. Then only a null or empty input enables the
            // button, and a LengthFilter of 0 accepts no typed characters.
            if (companion != null) {
                maxLength = 19;
            } else {
                maxLength = 0;
            }
            String viewModelInputGetValue = null;
            MutableLiveData viewModelInput;
            if (viewModel != null) {
                viewModelInput = viewModel.input;
            } else {
                viewModelInput = null;
            }
            // Moves slot 0's observer onto the current LiveData, or drops it when the view model
            // is null, so later value changes reach onFieldChange.
            updateLiveDataRegistration(0, viewModelInput);
            if (viewModelInput != null) {
                viewModelInputGetValue = (String) viewModelInput.getValue();
            }
            // For example, with a companion set, a 19-character value enables the button and an
            // 18-character one disables it; a null value counts as length 0.
            confirmEnabled = (viewModelInputGetValue != null ? viewModelInputGetValue.length() : 0) == maxLength;
        } else {
            maxLength = 0;
            confirmEnabled = false;
        }
        // Runs only on a companion change or a full rebind (bits 0x2 or 0x8), not when the input
        // value changes.
        if ((0xaL & dirtyFlags) != 0L) {
            // replace or append a LengthFilter with the current maximum length
            TextView textView = this.canInput;
            InputFilter[] filters = textView.getFilters();
            if (filters != null) {
                int index = 0;
                while (true) {
                    // No LengthFilter was found, so the filters are copied into an array one
                    // longer with the new filter last; for example, [caps filter] becomes [caps
                    // filter, LengthFilter(19)].
                    if (index >= filters.length) {
                        int count = filters.length;
                        InputFilter[] newFilters = new InputFilter[count + 1];
                        System.arraycopy(filters, 0, newFilters, 0, filters.length);
                        newFilters[count] = new InputFilter.LengthFilter(maxLength);
                        filters = newFilters;
                        break;
                    }
                    InputFilter filter = filters[index];
                    // Only the first LengthFilter counts. It is replaced only when its maximum
                    // differs, and the loop stops either way.
                    if (filter instanceof InputFilter.LengthFilter) {
                        if (((InputFilter.LengthFilter) filter).getMax() != maxLength) {
                            filters[index] = new InputFilter.LengthFilter(maxLength);
                        }
                        break;
                    }
                    index++;
                }
            } else {
                // getFilters returned null, so the length filter becomes the only one.
                filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            }
            textView.setFilters(filters);
        }
        // Uses the same mask as the maxLength step, so the button state always matches the value
        // computed above.
        if (inputDirtyFlags != 0L) {
            this.confirmButton.setEnabled(confirmEnabled);
        }
        // The click listener is attached on each full rebind; the other bits leave it in place.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.confirmButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId) {
        InputCanViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Reads currentInput, a separate LiveData from the input that drives the button state.
            // A null view model or LiveData makes the click do nothing, while a null value is
            // passed to submit as is.
            LiveData viewModelCurrentInput = viewModel.currentInput;
            if (viewModelCurrentInput != null) {
                viewModel.submit((String) viewModelCurrentInput.getValue());
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
