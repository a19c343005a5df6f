/*
 * Binds the registration success screen to its view model. setViewModel and the observed
 * submitLoadingLiveData each set a dirty bit and request a rebind. executeBindings then takes and
 * clears the bits under the lock and updates the submit button's loading state. It attaches the
 * click and checked-change listeners only on the initial or a full bind. Clicks flow through
 * mCallback1 to onItemClick, which calls the view model if one is set.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnCheckedChangeListener;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.button.LoadingButton2Kt;
import com.thoughtworks.ezlink.workflows.register_v2.result.RegisterSuccessViewModel;

public class RegisterV2SuccessFragmentBindingImpl extends RegisterV2SuccessFragmentBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // titleTv, msgTv and icon take slots 3 to 5; slots 0 to 2, which the constructor casts to
        // the root, the check box and the submit button, are not in this map.
        viewIdMap.put(R.id.titleTv, 3);
        viewIdMap.put(R.id.msgTv, 4);
        viewIdMap.put(R.id.icon, 5);
    }

    /**
     * A click listener with source id 2 that forwards to onItemClick.
     */
    public final OnClickListener mCallback1;

    /**
     * Forwards check box changes to this binding through its OnCheckedChangeListener.Listener
     * role.
     */
    public final OnCheckedChangeListener mCallback2;

    // Bits: 1 submitLoadingLiveData, 2 viewModel, 4 initial bind.
    public long dirtyFlags = -1L;

    public RegisterV2SuccessFragmentBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 6, null, viewIdMap));
    }

    private RegisterV2SuccessFragmentBindingImpl(View view, Object[] bindings) {

        // Slot 2 becomes submitButton and slot 1 becomes checkBox.
        super(null, view, (LoadingButton2) bindings[2], (CheckBox) bindings[1]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LoadingButton2) bindings[2]).setTag(null);
        ((CheckBox) bindings[1]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Both listeners exist before invalidateAll requests the first bind, which is where they
        // are attached.
        mCallback1 = new OnClickListener(this, 2);
        mCallback2 = new OnCheckedChangeListener(this);

        invalidateAll();

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of both masks in executeBindings, so a full invalidation redoes every
            // step.
            dirtyFlags = 4L;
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
        boolean variableSet = true;
        // Only variable id 27 is accepted; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (27 == variableId) {
            setViewModel(((RegisterSuccessViewModel) variable));
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(RegisterSuccessViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A null model is allowed; the next bind unregisters the LiveData and passes false to
            // setLoading.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, submitLoadingLiveData, is observed. A change to it with fieldId 0
        // sets bit 1 and returns true so the base class rebinds, and any other input returns
        // false.
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and reset in one locked step, so a change arriving during the
            // bind marks the binding dirty again rather than being lost.
            this.dirtyFlags = 0L;
        }
        boolean viewModelSubmitLoadingLiveDataGetValue = false;
        RegisterSuccessViewModel viewModel = this.viewModel;

        // Mask 0x7 covers all three bits, so the loading value is re-read on any bind. For
        // example, flags 1 after a LiveData change pass this test and the last one, but not the
        // 0x4 test, so only the loading state is updated.
        if ((dirtyFlags & 0x7L) != 0L) {
            Boolean viewModelSubmitLoadingLiveDataGetValueJavaLangObjectNull = null;
            MutableLiveData<Boolean> viewModelSubmitLoadingLiveData = null;
            if (viewModel != null) {
                // read viewModel.submitLoadingLiveData
                viewModelSubmitLoadingLiveData = viewModel.submitLoadingLiveData;
            }
            // Registers the current LiveData as local field 0, or unregisters it when the view
            // model is null.
            updateLiveDataRegistration(0, viewModelSubmitLoadingLiveData);

            if (viewModelSubmitLoadingLiveData != null) {
                // read viewModel.submitLoadingLiveData.getValue()
                viewModelSubmitLoadingLiveDataGetValueJavaLangObjectNull = viewModelSubmitLoadingLiveData.getValue();
            }

            // read safeUnbox(viewModel.submitLoadingLiveData.getValue())
            viewModelSubmitLoadingLiveDataGetValue = safeUnbox(viewModelSubmitLoadingLiveDataGetValueJavaLangObjectNull);
        }
        // Listeners are attached only on bit 4, the first or a full bind, and not when just the
        // view model or the LiveData changes.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.submitButton.setOnClickListener(mCallback1);
            this.checkBox.setOnCheckedChangeListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            LoadingButton2Kt.setLoading(this.submitButton, viewModelSubmitLoadingLiveDataGetValue);
        }
    }

    @Override
    public final void onItemClick(int viewId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        RegisterSuccessViewModel viewModel = this.viewModel;

        // The view id is ignored, and the click is dropped when no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSubmitClick();
        }
    }
}
