/*
 * Ties the code input two ways to the view model's placeholder-text LiveData and wires the confirm
 * button to submit it. A LiveData change, a new view model or invalidateAll() each set a dirty bit
 * and ask for a rebind. executeBindings() then re-registers the observer and writes the current
 * text into the input. A full pass also attaches the click callback and a text watcher whose
 * inverse listener writes typed text back. A click reads the same LiveData and hands its value to
 * postRedemptionCode().
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeViewModel;

public class ActivityRedemptionCodeBindingImpl extends ActivityRedemptionCodeBinding implements OnClickListener.Listener {
    public static final SparseIntArray redemptionCodeViewIdMap;
    /**
     * Bit 1 marks a placeholder change, bit 4 a new view model and bit 8 a full pass. The value -1
     * set in the constructor turns every bit on.
     */
    public long dirtyFlags;
    /**
     * Created in the constructor with this binding as its listener and source id 1.
     */
    public final OnClickListener mCallback2;

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taken and zeroed under the lock, so flags raised while the pass runs are kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RedemptionCodeViewModel viewModel = this.mViewModel;
        MutableLiveData<String> placeHolderText = null;
        String text = null;

        // 13 is bits 1, 4 and 8: placeholderText changed, a new view model was set, or invalidateAll() asked
        // for a full pass.
        if ((dirtyFlags & 13L) != 0) {

            if (viewModel != null) {
                // read viewModel.placeholderText
                placeHolderText = viewModel.getPlaceholderText();
            }
            // Registers under local id 0 even when the LiveData is null, so the observed object
            // always follows the current view model.
            updateLiveDataRegistration(0, placeHolderText);
            if (placeHolderText != null) {
                text = placeHolderText.getValue();
            }
        }
        // Only invalidateAll() sets bit 8. So the click callback and the inverse listener are attached on a
        // full pass, not when the view model changes.
        if ((dirtyFlags & 8L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
            // The last argument is the attribute-changed listener, so each edit calls
            // inputBindingListener.onChange(). The before, on and after callbacks stay null.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, this.inputBindingListener);
        }
        if ((dirtyFlags & 13L) != 0) {
            // Setting the text fires the watcher, which writes the same string back into the
            // LiveData. TextViewBindingAdapter.setText skips the write when the text is unchanged,
            // which stops the round trip from repeating.
            TextViewBindingAdapter.setText(this.codeInput, text);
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
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object fieldObj, int variableId) {
        // Only local id 0, the placeholder LiveData, is registered.
        if (localFieldId != 0) { return false; }
        return onChangeViewModelPlaceholderText((MutableLiveData<String>) fieldObj, variableId);
    }

    private boolean onChangeViewModelPlaceholderText(MutableLiveData<String> settingViewModelPlaceholderText, int fieldId) {
        // Field id 0 means the whole LiveData changed. Other ids are declined without setting a
        // flag.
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
        // Ids 3 and 27 return true, with 3 expecting a RedemptionCodeActivity and 27 the view
        // model. The casts throw on a wrong type, and any other id returns false.
        if (3 == variableId) {
            RedemptionCodeActivity activity = (RedemptionCodeActivity) variable;
        }
        else if (27 == variableId) {
            setViewModel((RedemptionCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 4 and raises property 27, the id that setVariable() routes here.
     */
    @Override
    public void setViewModel(RedemptionCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        // 27 is the same id that setVariable() routes here. requestRebind() then schedules the
        // pass that will see bit 4.
        notifyPropertyChanged(27);
        requestRebind();
    }


    @Override
    public final void onItemClick(int sourceId) {
        RedemptionCodeViewModel viewModel = mViewModel;
        MutableLiveData<String> placeholderText; String redemptionCode;
        if (viewModel != null) {
            placeholderText = viewModel.getPlaceholderText();

            if (placeholderText != null) {
                redemptionCode = placeholderText.getValue();
                viewModel.postRedemptionCode(redemptionCode);
            }
        }

    }

    static {
        // Covers slots 3 through 8 of the nine-slot array. Slots 0, 1 and 2 are read by the
        // constructor as the content layout, the code input and the confirm button.
        redemptionCodeViewIdMap = new SparseIntArray();
        redemptionCodeViewIdMap.put(R.id.toolbar, 3);
        redemptionCodeViewIdMap.put(R.id.scroll_view, 4);
        redemptionCodeViewIdMap.put(R.id.content_layout, 5);
        redemptionCodeViewIdMap.put(R.id.redemption_code_title_view, 6);
        redemptionCodeViewIdMap.put(R.id.redemption_code_message_view, 7);
        redemptionCodeViewIdMap.put(R.id.redemption_code_input_view, 8);
    }

    public ActivityRedemptionCodeBindingImpl(View _root) {
        this(_root, mapBindings(null, _root, 9, null, redemptionCodeViewIdMap));
    }
    private ActivityRedemptionCodeBindingImpl(View _root, Object[] objects) {
        // Slot 8 is both the mapped redemption_code_input_view and the TextInputLayout given to
        // the base class.
        super(null, _root, (ConstraintLayout) objects[0],
                (Button) objects[2],
                (TextInputEditText) objects[1],
                (TextInputLayout) objects[8],
                (Toolbar) objects[3]);
        // All bits are set until invalidateAll() replaces them with 8, which still falls within mask 13.
        this.dirtyFlags = -1L;

        ScrollView scrollView = (ScrollView) objects[4];
        ConstraintLayout contentLayout = (ConstraintLayout) objects[5];
        TextView sorryMessageView = (TextView) objects[7];
        TextView redemptionCodeTitleView = (TextView) objects[6];
        this.contentLayout.setTag(null);
        Button confirmButton = (Button) objects[2];
        confirmButton.setTag(null);
        TextInputEditText rdCodeInput = (TextInputEditText) objects[1];
        rdCodeInput.setTag(null);


        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Assigned before invalidateAll() marks the binding dirty.
        this.mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    // Writes the text typed into the input back to the view model
    public final InverseBindingListener inputBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's current text on every change. Without a view model or a LiveData,
            // the typed text stays only in the view.
            String inputText = codeInput.getText().toString();
            RedemptionCodeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> placeholderText = viewModel.getPlaceholderText();
                if (placeholderText != null) {
                    // LiveData.setValue() must run on the main thread, which is where the text
                    // watcher calls this listener.
                    placeholderText.setValue(inputText);
                }
            }
        }
    };
}
