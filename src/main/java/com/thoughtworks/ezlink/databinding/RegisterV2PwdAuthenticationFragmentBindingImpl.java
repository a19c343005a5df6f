/*
 * Connects the password step of registration to its view model. setViewModel stores the model and
 * sets a dirty bit, and the LiveData observers registered during executeBindings set further bits
 * through onFieldChange. requestRebind leads to executeBindings, which reads the model once and
 * pushes only the values whose bits are set. The submit button's enabled and loading states follow
 * two LiveData values, both inputs get the model's validators, and a click flows through
 * mCallback1 to onItemClick. Dirty bits are read and written only under the instance lock.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.thoughtworks.ezlink.ui.input.validator.IValidator;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.button.LoadingButton2Kt;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.workflows.register_v2.password.RegisterPasswordViewModel;

public class RegisterV2PwdAuthenticationFragmentBindingImpl extends RegisterV2PwdAuthenticationFragmentBinding implements OnClickListener.Listener {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only contentLayout is looked up by id, into slot 4; slots 0 to 3, which the constructor
        // casts to the root, both inputs and the button, are not in this map.
        viewIdMap.put(R.id.contentLayout, 4);
    }

    /**
     * A single click listener that forwards to onItemClick; it is created in the constructor and
     * attached to the button when bit 8 is bound.
     */
    public final OnClickListener mCallback1;

    // Bits: 1 submitButtonEnabled, 2 submitLoadingLiveData, 4 viewModel, 8 initial bind.
    public long dirtyFlags = -1L;

    public RegisterV2PwdAuthenticationFragmentBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 5, null, viewIdMap));
    }

    private RegisterV2PwdAuthenticationFragmentBindingImpl(View view, Object[] bindings) {

        // The slot order decides the fields: slot 3 becomes submitButton, slot 1 becomes
        // passwordInput and slot 2 becomes repeatPasswordInput.
        super(null, view, (LoadingButton2) bindings[3], (FormInput) bindings[1], (FormInput) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LoadingButton2) bindings[3]).setTag(null);
        ((FormInput) bindings[1]).setTag(null);
        ((FormInput) bindings[2]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // The listener is created before invalidateAll requests the first bind, and that bind
        // attaches it to the button.
        mCallback1 = new OnClickListener(this, 1);

        invalidateAll();

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This sets bit 8 only, but every mask in executeBindings includes 8, so a full
            // invalidation re-reads all values, re-applies them and re-attaches the listener.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a bind is still pending.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 27 is accepted. Any other id returns false and changes nothing, and a
        // value that is not a RegisterPasswordViewModel fails the cast.
        if (27 == variableId) {
            setViewModel(((RegisterPasswordViewModel) variable));
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(RegisterPasswordViewModel viewModel) {
        // The reference is stored outside the lock, and only the dirty bit is set under it. A null
        // model is allowed: the next bind unregisters both LiveData slots and applies the
        // defaults.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        // Observers of this binding hear that variable 27 changed before the rebind is scheduled.
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is submitButtonEnabled and local field 1 is submitLoadingLiveData,
        // matching the ids passed to updateLiveDataRegistration. A change marks the binding dirty
        // only when fieldId is 0, and a true result lets the base class rebind.
        switch (localFieldId) {
            case 0: {
                return onDirtyFlagChanged(fieldId);
            }
            case 1: {
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                        changed = true;
                    }
                }
                return changed;
            }
        };
        return false;
    }

    /**
     * Sets bit 1 for a change of submitButtonEnabled; for a nonzero fieldId it returns false and
     * leaves the flags as they are.
     */
    public final boolean onDirtyFlagChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a change arriving mid-bind
            // sets fresh bits and gets a later bind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RegisterPasswordViewModel viewModel = this.viewModel;
        boolean viewModelSubmitButtonEnabledDirtyFlag;
        IValidator viewModelRepeatPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdRepeatValidator1;
        boolean viewModelSubmitLoadingLiveDataGetValue;
        IValidator viewModelPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdValidator1;

        // Values are read only if some bit is set. Each inner mask includes bits 4 and 8, because
        // a new view model or a first bind requires every value to be re-read.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                // With a null view model the LiveData stays null, slot 0 is unregistered, and the
                // unboxed value is false, so the button ends up disabled.
                MediatorLiveData<Boolean> viewModelSubmitButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.submitButtonEnabled
                    viewModelSubmitButtonEnabled = viewModel.submitButtonEnabled;
                }
                // Registering each time keeps the observer on the current model's LiveData, and a
                // later change there reaches onFieldChange with local field 0.
                updateLiveDataRegistration(0, viewModelSubmitButtonEnabled);

                Boolean viewModelSubmitButtonEnabledGetValue = null;
                if (viewModelSubmitButtonEnabled != null) {
                    // read viewModel.submitButtonEnabled.getValue()
                    viewModelSubmitButtonEnabledGetValue = viewModelSubmitButtonEnabled.getValue();
                }

                // read safeUnbox(viewModel.submitButtonEnabled.getValue())
                viewModelSubmitButtonEnabledDirtyFlag = safeUnbox(viewModelSubmitButtonEnabledGetValue);
            } else {
                viewModelSubmitButtonEnabledDirtyFlag = false;
            }
            // The validators are plain fields and are not observed, so they are re-read only on
            // bit 4 or 8. With a null view model both inputs receive a null validator.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                // read viewModel.pwdValidator
                viewModelPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdValidator1 = viewModel.pwdValidator;
                // read viewModel.pwdRepeatValidator
                viewModelRepeatPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdRepeatValidator1 = viewModel.pwdRepeatValidator;
            } else {
                viewModelPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdValidator1 = null;
                viewModelRepeatPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdRepeatValidator1 = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                MutableLiveData<Boolean> viewModelSubmitLoadingLiveData = null;
                if (viewModel != null) {
                    // read viewModel.submitLoadingLiveData
                    viewModelSubmitLoadingLiveData = viewModel.submitLoadingLiveData;
                }
                // Registers submitLoadingLiveData as local field 1, or clears that slot when the
                // value is null.
                updateLiveDataRegistration(1, viewModelSubmitLoadingLiveData);

                Boolean viewModelSubmitLoadingLiveDataGetValueJavaLangObjectNull = null;
                if (viewModelSubmitLoadingLiveData != null) {
                    // read viewModel.submitLoadingLiveData.getValue()
                    viewModelSubmitLoadingLiveDataGetValueJavaLangObjectNull = viewModelSubmitLoadingLiveData.getValue();
                }

                // read safeUnbox(viewModel.submitLoadingLiveData.getValue())
                viewModelSubmitLoadingLiveDataGetValue = safeUnbox(viewModelSubmitLoadingLiveDataGetValueJavaLangObjectNull);
            } else {
                viewModelSubmitLoadingLiveDataGetValue = false;
            }
        } else {
            viewModelSubmitLoadingLiveDataGetValue = false;
            viewModelRepeatPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdRepeatValidator1 = null;
            viewModelSubmitButtonEnabledDirtyFlag = false;
            viewModelPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdValidator1 = null;
        }
        // For example, with flags 2 (only the loading LiveData changed), 2 & 0xd is 0, so
        // setEnabled is skipped and the placeholder false is never applied; only setLoading runs,
        // through mask 0xe.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.submitButton.setEnabled(viewModelSubmitButtonEnabledDirtyFlag);
        }
        // Bit 8 is set only on the first or a full bind. That one-time setup attaches the click
        // listener and sets both inputs to password mode with a maximum of 20 characters.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.submitButton.setOnClickListener(mCallback1);
            this.passwordInput.setMaxInputLength(20);
            this.passwordInput.setPasswordMode(true);
            this.repeatPasswordInput.setMaxInputLength(20);
            this.repeatPasswordInput.setPasswordMode(true);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // A null LiveData value reaches this call as false, through safeUnbox.
            LoadingButton2Kt.setLoading(this.submitButton, viewModelSubmitLoadingLiveDataGetValue);
        }
        // Both validators are applied together, so they always come from the same view model read.
        if ((dirtyFlags & 0xcL) != 0L) {
            this.passwordInput.setValidator(viewModelPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdValidator1);
            this.repeatPasswordInput.setValidator(viewModelRepeatPwdValidatorComThoughtworksTalritixWorkflowsRegisterV2PasswordRegisterPasswordViewModel$pwdRepeatValidator1);
        }
    }

    @Override
    public final void onItemClick(int viewId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        RegisterPasswordViewModel viewModel = this.viewModel;

        // The view id is ignored; a click before setViewModel, or after it is set to null, is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSubmitClick();
        }
    }
}
