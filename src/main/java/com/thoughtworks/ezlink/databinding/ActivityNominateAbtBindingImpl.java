/*
 * Keeps the submit button's loading state in step with the view model's loading LiveData. A new
 * view model and a LiveData change each set their own dirty bit and ask for a rebind.
 * executeBindings() then takes and clears the flags under the lock, re-registers the observer on
 * whatever LiveData the current view model exposes, and pushes its value into the button. The
 * constructor resolves views through the id map, tags the root with this binding and calls
 * invalidateAll(), so the first pass always runs.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.button.LoadingButton2Kt;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.ui.notification.InstructionView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_abt.ViewModel;

public class ActivityNominateAbtBindingImpl extends ActivityNominateAbtBinding{
    /**
     * Maps layout ids to slots 2 through 7 of the eight-slot array built by the constructor. Slots
     * 0 and 1, read as the root ScrollView and the submit button, have no entry here.
     */
    public static final SparseIntArray nominateAbtViewIdMap;
    /**
     * Bit 1 marks a LiveData change, bit 2 a new view model and bit 4 a full pass. The value -1
     * set at construction turns every bit on.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and zeroed in one locked step, so any flag set while this pass runs stays for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read into a local once, so the whole pass works with a single view model.
        ViewModel viewModel = this.mViewModel;
        MutableLiveData<Boolean> loadingData = null;
        boolean loadingDataGet = false;

        // 7 is bits 1, 2 and 4: the loading data changed, a new view model was set, or invalidateAll() asked
        // for a full pass.
        if ((dirtyFlags & 7) != 0) {

            if (viewModel != null) {
                // read viewModel.loadingData
                loadingData = (MutableLiveData<Boolean>) viewModel.getLoadingData();
            }
            // Passed even when null, under local id 0, the only id onFieldChange() accepts.
            updateLiveDataRegistration(0, loadingData);

            // a missing value counts as false
            loadingDataGet = safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
        }
        // Uses the same mask as the block above, so the button changes only when loadingDataGet
        // was just recomputed. With no view model, or a LiveData holding null, the button is set
        // to false.
        if ((dirtyFlags & 7) != 0) {
            LoadingButton2Kt.setLoading(this.cardNominationSubmit, loadingDataGet);
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object fieldObj, int variableId) {
        // Only local id 0, the loading LiveData, is ever registered.
        if (localFieldId != 0) { return false; }
        return onChangeViewModelLoadingData((MutableLiveData<Boolean>) fieldObj, variableId);

    }

    private boolean onChangeViewModelLoadingData(MutableLiveData<Boolean> viewModelLoadingData, int fieldId) {
        // Field id 0 means the whole object changed, which is what a LiveData update reports. Any
        // other id is declined and sets no flag.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only 29 is accepted. The value is cast, so a wrong type throws ClassCastException, and
        // any other id returns false.
        if (29 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 2 and raises property 29, the same id that setVariable() routes here.
     */
    public void setViewModel(ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // notifyPropertyChanged() tells this binding's listeners about the change, then
        // requestRebind() schedules the pass that will see bit 2.
        notifyPropertyChanged(29);
        requestRebind();
    }

    static {
        nominateAbtViewIdMap = new SparseIntArray();
        nominateAbtViewIdMap.put(R.id.container, 2);
        nominateAbtViewIdMap.put(R.id.toolbar, 3);
        nominateAbtViewIdMap.put(R.id.abt_placeholder, 4);
        nominateAbtViewIdMap.put(R.id.instructionView, 5);
        nominateAbtViewIdMap.put(R.id.tips, 6);
        nominateAbtViewIdMap.put(R.id.can_input, 7);
    }

    public ActivityNominateAbtBindingImpl(View _root) {
        // Builds eight slots. Index 0 is the root, index 1 the submit button, and 2 through 7 come
        // from the id map.
        this(_root, mapBindings(null, _root, 8, null, nominateAbtViewIdMap));
    }
    private ActivityNominateAbtBindingImpl(View _root, Object[] objects) {
        super(null, _root,
                (FormInput) objects[7],
                (LoadingButton2) objects[1],
                (Toolbar) objects[3]);
        // All bits are set until invalidateAll() replaces them with 4, which still falls within mask 7.
        this.dirtyFlags = -1L;

        ImageView abtPlaceholder = (ImageView) objects[4];
        ConstraintLayout container = (ConstraintLayout) objects[2];
        InstructionView instructionView = (InstructionView) objects[5];
        TextView tips = (TextView) objects[6];
        this.cardNominationSubmit.setTag(null);
        ScrollView root = (ScrollView) objects[0];
        root.setTag(null);

        // Storing this binding in the root's dataBinding tag lets the library find the binding
        // from its root view.
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, after every field is assigned, so the first pass reads a fully built binding.
        invalidateAll();
    }
}
