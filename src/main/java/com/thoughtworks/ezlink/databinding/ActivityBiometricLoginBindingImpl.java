/*
 * Two-way binds the password field to BiometricLoginViewModel.password and sends submit clicks to
 * submitPassword. Typing triggers mPasswordInputChanged, which writes the text into the LiveData.
 * The LiveData change reaches onFieldChange as bit 0x1, and the next executeBindings writes the
 * value back to the field. Bits 0x4 (new view model) and 0x8 (rebind all) also reread the
 * password. Only the 0x8 pass attaches the click callback and the text watcher.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginActivity;
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginViewModel;

public class ActivityBiometricLoginBindingImpl extends ActivityBiometricLoginBinding implements OnClickListener.Listener {

    /**
     * Slots 3 to 5 hold the toolbar, the content text and the password layout, none of which is
     * written in executeBindings().
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.til_new_password, 5);
    }

    public ActivityBiometricLoginBindingImpl(View root) {
        // Slot 0 is the root, slots 1 and 2 are the tagged input and button, and slots 3 to 5 come
        // from the id map.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private ActivityBiometricLoginBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (Button) bindings[2]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[5]
            , (Toolbar) bindings[3]
            );
        TextView content = (TextView) bindings[4];
        this.submitButton.setTag(null);
        this.passwordInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The callback is created before invalidateAll() so it is non-null when a pass with bit 0x8 attaches
        // it. Id 1 is its source id.
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the rebind-all bit, and it is the only bit that attaches the click and
                // text listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            // the activity variable is accepted but not bound
            BiometricLoginActivity activity = (BiometricLoginActivity) variable;
        }
        else if (27 == variableId) {
            setViewModel((BiometricLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(BiometricLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside the 0xd mask, so a new view model rereads its password LiveData and
            // re-registers slot 0 on it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                MutableLiveData viewModelPassword = (MutableLiveData) object;
                // fieldId 0 is the whole-object change id. Any other id is ignored and triggers no
                // rebind.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPasswordGetValue = null;
        BiometricLoginViewModel viewModel = this.viewModel;
        MutableLiveData viewModelPassword = null;

        // 0xd is 0x1 (password changed), 0x4 (view model replaced) and 0x8 (rebind all). Any one
        // of them rereads the password.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }

                // Slot 0 is registered even when viewModelPassword is null, which matches case 0
                // in onFieldChange().
                updateLiveDataRegistration(0, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = (String) viewModelPassword.getValue();
                }
        }
        // The listeners depend only on this binding, not on the view model, so they are attached
        // once per full rebind rather than on every change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(mCallback);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, mPasswordInputChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // When the user's edit comes back through the LiveData, TextViewBindingAdapter.setText
            // leaves the field untouched if the text already matches, which ends the two-way loop.
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId) {
        // sourceId is not checked, since mCallback (id 1) is the only callback. The current
        // LiveData value, which may be null, is passed to submitPassword, and a null view model or
        // LiveData makes the click do nothing.
        BiometricLoginViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData viewModelPassword = viewModel.password;
            if (viewModelPassword != null) {
                viewModel.submitPassword((String) viewModelPassword.getValue());
            }
        }
    }
    /**
     * Created in the constructor and passed to submitButton during the 0x8 pass, where it routes
     * clicks to onItemClick.
     */
    public final OnClickListener mCallback;
    // callback impls
    public final InverseBindingListener mPasswordInputChanged = new InverseBindingListener() {
        // Runs after each text change. With no view model or no password LiveData, the typed text
        // is simply not stored.
        @Override
        public final void onChange() {
            // Inverse of viewModel.password.getValue(): writes the entered text back to viewModel.password
            String passwordInputText = ((TextView) passwordInput).getText().toString();
            BiometricLoginViewModel viewModel = ActivityBiometricLoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                MutableLiveData viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(passwordInputText);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
