/*
 * Connects an AbtBlockBankVm to the bank-blocking screen's form input, loading button and
 * full-page loading view. Changes arrive in two ways. setViewModel sets the new-model bit, and
 * four LiveData registrations made in executeBindings call onFieldChange, which maps each slot to
 * one bit in mDirtyFlags. After requestRebind, executeBindings snapshots and clears the flags
 * under the lock, reads only the values whose bits are set, re-registers the LiveData it read and
 * writes the results to the views. Every mask includes 0x20 (new model) and 0x40 (invalidate all),
 * so either bit refreshes every view.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.thoughtworks.ezlink.ui.input.validator.IValidator;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.button.LoadingButton2Kt;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.widget.ExpandableSelectView;
import com.thoughtworks.ezlink.widget.FullLoadingView;
import com.thoughtworks.ezlink.widget.PageState;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.AbtBlockBankVm;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.AbtBlockByBankActivity;

public class AbtBlockByBankActivityBindingImpl extends AbtBlockByBankActivityBinding {

    /**
     * Maps layout ids to slots in the array built by mapBindings. The toolbar lands in slot 4 and
     * the expandable select view in slot 5, matching the casts in the private constructor.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.toolbar, 4);
        viewIndexes.put(R.id.expandSelectedView, 5);
    }

    public AbtBlockByBankActivityBindingImpl(View root) {
        // Scans the view tree into a six-element array covering slots 0 to 5, with no binding
        // component.
        this(null, root, mapBindings(null, root, 6, null, viewIndexes));
    }
    private AbtBlockByBankActivityBindingImpl(Object bindingComponent, View root, Object[] bindingObjects) {
        // Slot order comes from the layout: 0 is the root ConstraintLayout, 1 the form input, 2
        // the button and 3 the full loading view, while 4 and 5 come from viewIndexes. If the
        // layout changes without these indexes, the casts fail.
        super(bindingComponent, root
            , (FormInput) bindingObjects[1]
            , (LoadingButton2) bindingObjects[2]
            , (ExpandableSelectView) bindingObjects[5]
            , (FullLoadingView) bindingObjects[3]
            , (Toolbar) bindingObjects[4]
            );
        // Clears the tags read while mapping, now that direct references to these views are held.
        this.formInput.setTag(null);
        this.loadingButton.setTag(null);
        this.fullLoadingView.setTag(null);
        ((ConstraintLayout) bindingObjects[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding id, so the binding can be
        // fetched from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules a first full bind, so the views get values even before a model is set. With a
        // null model they get defaults: length 0, button disabled, not loading and a null page
        // state.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment instead of OR, because 0x40 on its own already satisfies every
            // check in executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a field change that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // field id 0 means the whole observed value changed
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateLiveDataRegistration calls: 0 is buttonEnabled, 1
        // maxInputLength, 2 buttonLoading and 3 pageState. A true return reports that a dirty bit
        // was set.
        switch (localFieldId) {
            case 0 :
                return onButtonEnabledChanged(fieldId);
            case 1 :
                return onMaxInputLengthChanged(fieldId);
            case 2 :
                return onButtonLoadingChanged(fieldId);
            case 3 :
                // pageState uses the same rule as the helper methods: only fieldId 0 sets bit 0x8.
                if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Each helper sets its bit only when the whole value changed (fieldId 0). Any other field id
     * is ignored and returns false.
     */
    public final boolean onButtonEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMaxInputLengthChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onButtonLoadingChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed together under the lock. Changes that arrive while
        // binding then set new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelButtonLoadingValue = null;
        java.lang.Integer viewModelMaxInputLengthValue = null;
        PageState pageStateValue = null;
        MutableLiveData<PageState> viewModelPageState = null;
        boolean viewModelButtonLoadingNotNull = false;
        boolean viewModelButtonLoadingGetValue = false;
        MutableLiveData<java.lang.Integer> viewModelMaxInputLength = null;
        MutableLiveData<java.lang.Boolean> viewModelButtonLoading = null;
        int viewModelMaxInputLengthGetValueInt0 = 0;
        // The model is read once into a local, so the whole pass works on the same instance.
        AbtBlockBankVm viewModel = mViewModel;
        MutableLiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        boolean viewModelButtonEnabledGetValue = false;
        IValidator viewModelValidator = null;
        java.lang.Boolean viewModelButtonEnabledValue = null;

        // 0x61 is the buttonEnabled bit 0x1 plus 0x20 and 0x40. For example, flags equal to 0x4
        // alone skip this block and leave the button's enabled state untouched.
        if ((dirtyFlags & 0x61L) != 0) {



                if (viewModel != null) {
                    // read viewModel.buttonEnabled
                    viewModelButtonEnabled = viewModel.buttonEnabled;
                }
                // Registering slot 0 with the current LiveData, or with null, keeps observation on
                // the object held by the current model.
                updateLiveDataRegistration(0, viewModelButtonEnabled);


                if (viewModelButtonEnabled != null) {
                    // read viewModel.buttonEnabled.getValue()
                    viewModelButtonEnabledValue = viewModelButtonEnabled.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing model or a LiveData with
                // no value disables the button.
                viewModelButtonEnabledGetValue = ViewDataBinding.safeUnbox(viewModelButtonEnabledValue);
        }
        // validator is a plain field, not LiveData. It is never observed and refreshes only when
        // the model is set or everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {



                if (viewModel != null) {
                    // read viewModel.validator
                    viewModelValidator = viewModel.validator;
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {



                if (viewModel != null) {
                    // read viewModel.maxInputLength
                    viewModelMaxInputLength = viewModel.maxInputLength;
                }
                updateLiveDataRegistration(1, viewModelMaxInputLength);


                // A null model and a LiveData with no value both end up passing 0 to
                // setMaxInputLength through the fallback below.
                if (viewModelMaxInputLength != null) {
                    // read viewModel.maxInputLength.getValue()
                    viewModelMaxInputLengthValue = viewModelMaxInputLength.getValue();
                }


                // read (viewModel.maxInputLength.getValue() != null) ? viewModel.maxInputLength.getValue() : 0
                viewModelMaxInputLengthGetValueInt0 = ((viewModelMaxInputLengthValue) != null) ? (viewModelMaxInputLengthValue) : 0;
        }
        // 0x64 covers buttonLoading, together with the new-model and invalidate-all bits.
        if ((dirtyFlags & 0x64L) != 0) {



                if (viewModel != null) {
                    // read viewModel.buttonLoading
                    viewModelButtonLoading = viewModel.buttonLoading;
                }
                updateLiveDataRegistration(2, viewModelButtonLoading);


                if (viewModelButtonLoading != null) {
                    // read viewModel.buttonLoading.getValue()
                    viewModelButtonLoadingValue = viewModelButtonLoading.getValue();
                }

                // read !(viewModel.buttonLoading.getValue() == null)
                viewModelButtonLoadingNotNull = !(viewModelButtonLoadingValue == null);
                // An explicit null check gives the same outcome as safeUnbox: null means not
                // loading.
                if (viewModelButtonLoadingNotNull) {
                    // read viewModel.buttonLoading.getValue()
                    viewModelButtonLoadingGetValue = viewModelButtonLoadingValue;
                }
        }
        // pageState goes to setShowPageState as it is, null included.
        if ((dirtyFlags & 0x68L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pageState
                    viewModelPageState = viewModel.pageState;
                }
                updateLiveDataRegistration(3, viewModelPageState);


                if (viewModelPageState != null) {
                    // read viewModel.pageState.getValue()
                    pageStateValue = viewModelPageState.getValue();
                }
        }
        // View writes happen after all reads, each under the same mask as its read. A view is
        // touched only when its own bit or one of the full-rebind bits is set.
        if ((dirtyFlags & 0x62L) != 0) {

                this.formInput.setMaxInputLength(viewModelMaxInputLengthGetValueInt0);
        }
        if ((dirtyFlags & 0x60L) != 0) {

                this.formInput.setValidator(viewModelValidator);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                this.loadingButton.setEnabled(viewModelButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                // setLoading is a static helper that takes the button as an argument; it is not a
                // method on the button.
                LoadingButton2Kt.setLoading(this.loadingButton, viewModelButtonLoadingGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                this.fullLoadingView.setShowPageState(pageStateValue);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            AbtBlockByBankActivity activity = (AbtBlockByBankActivity) variable;
        } else {
            // Id 27 sets the view model. Any id other than 3 and 27 returns false to report that
            // it is not handled.
            if (27 != variableId) {
                return false;
            }
            setViewModel((AbtBlockBankVm) variable);
        }
        return true;
    }

    @Override
    public final void setViewModel(AbtBlockBankVm viewModel) {
        // The field is assigned before the bit is set, so the next executeBindings reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x20 alone makes every read block run, because each mask contains it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonEnabled
        flag 1 (0x2L): viewModel.maxInputLength
        flag 2 (0x4L): viewModel.buttonLoading
        flag 3 (0x8L): viewModel.pageState
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
