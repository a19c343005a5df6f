/*
 * Base binding for the mobile OTP entry layout: it holds five views and the MobileOtpViewModel
 * that the concrete class binds through setViewModel().
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.ui.input.BoxInput;
import com.thoughtworks.ezlink.workflows.register_v2.mobile.MobileOtpViewModel;

public abstract class FragmentMobileAuthenticationBinding extends ViewDataBinding {

    public final MaterialButton button;

    public final LinearLayout containerLayout;

    public final TextView tvPinTitle;

    public final BoxInput mobileInput;

    public final TextView txtErrorMsg;

    /**
     * Set through setViewModel(); it is read on each binding pass and each click, and may be null.
     */
    public MobileOtpViewModel mViewModel;

    public FragmentMobileAuthenticationBinding(Object component, View root, MaterialButton button,
			LinearLayout containerLayout, TextView tvPinTitle, BoxInput mobileInput, TextView txtErrorMsg) {
		// One local field slot, which the Impl uses as id 0 for the phone number live data.
		super(component, root, 1);
		this.button = button;
		this.containerLayout = containerLayout;
		this.tvPinTitle = tvPinTitle;
		this.mobileInput = mobileInput;
		this.txtErrorMsg = txtErrorMsg;
	}

    public abstract void setViewModel(MobileOtpViewModel viewModel);
}
