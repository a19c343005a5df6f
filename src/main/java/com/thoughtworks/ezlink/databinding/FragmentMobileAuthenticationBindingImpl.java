/*
 * Connects a MobileOtpViewModel to the mobile OTP layout. setViewModel() and a change in the
 * phone-number live data raise dirty bits. executeBindings() takes and clears those bits under the
 * lock, reads the view model's text watcher and phone-number live data, registers that live data
 * as local field 0 and writes its value into tvPinTitle. A button click reaches onItemClick()
 * through the shared callback, which asks the current view model to send an OTP.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.ui.input.BoxInput;
import com.thoughtworks.ezlink.workflows.register_v2.mobile.MobileOtpViewModel;

public class FragmentMobileAuthenticationBindingImpl extends FragmentMobileAuthenticationBinding implements OnClickListener.Listener {

    /**
     * Covers slots 4 to 6 only; slots 0 to 3 are the four views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.text_mobile_pin_title, 5);
        sViewsWithIds.put(R.id.txtErrorMsg, 6);
    }
    /**
     * Built once with this binding as listener and id 1, and attached to button when bit 0x4 is
     * set.
     */
    public final OnClickListener callback;

    public FragmentMobileAuthenticationBindingImpl(View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private FragmentMobileAuthenticationBindingImpl(View root, Object[] bindings) {
        // Slot 1 becomes tvPinTitle, while slot 5, text_mobile_pin_title, stays a local.
        super(null, root
            , (MaterialButton) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (BoxInput) bindings[2]
            , (TextView) bindings[6]
            );
        AppCompatImageView progress = (AppCompatImageView) bindings[4];
        TextView textMobilePinTitle = (TextView) bindings[5];
        this.button.setTag(null);
        this.containerLayout.setTag(null);
        this.tvPinTitle.setTag(null);
        this.mobileInput.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Created before invalidateAll(), so the callback exists when bit 0x4 attaches it in executeBindings().
        callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x4 attaches the click listener in executeBindings(). Bits 0x1 (live data) and 0x2 (view model) are
     * raised by later changes.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Example: setVariable(27, vm) goes through setViewModel(vm) and returns true; any other
        // id returns false.
        if (27 == variableId) {
            setViewModel((MobileOtpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MobileOtpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Local field 0 is phoneNumberLiveData, which is registered in executeBindings(). A fieldId of 0 sets bit
     * 0x1 so the next pass re-reads its value.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local field or fieldId returns false and raises no bit.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData viewModelPhoneNumberLiveData = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Snapshot and clear share one lock, so a bit raised during this pass waits for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidTextBoxInputViewModelPhoneNumberLiveDataGet = null;
        MobileOtpViewModel viewModel = mViewModel;
        MobileOtpViewModel.TextWatcher viewModelTextWatcher = null;
        MutableLiveData viewModelPhoneNumberLiveData = null;

        // Example: flags of 0x1 after a live data change skip the text watcher and both listener
        // steps, but the live data is still re-read and tvPinTitle rewritten.
        if ((dirtyFlags & 0x7L) != 0) {



                if ((dirtyFlags & 0x6L) != 0) {

                        // read viewModel.textWatcher
                        viewModelTextWatcher = ((viewModel != null) ? viewModel.getTextWatcher() : null);
                }

                // Read on every dirty pass, so the registration below follows the current model.
                if (viewModel != null) {
                    // read viewModel.phoneNumberLiveData
                    viewModelPhoneNumberLiveData = viewModel.getPhoneNumberLiveData();
                }
            updateLiveDataRegistration(0, viewModelPhoneNumberLiveData);


            if (viewModelPhoneNumberLiveData != null) {
                // read the current value of viewModel.phoneNumberLiveData
                androidTextBoxInputViewModelPhoneNumberLiveDataGet = (String) viewModelPhoneNumberLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(callback);
        }
        // Runs on bits 0x2 and 0x4 only, so the first pass and each setViewModel() add the
        // watcher.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mobileInput.addTextChangedListener(viewModelTextWatcher);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvPinTitle, androidTextBoxInputViewModelPhoneNumberLiveDataGet);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0) {
        MobileOtpViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.sendOtp();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
