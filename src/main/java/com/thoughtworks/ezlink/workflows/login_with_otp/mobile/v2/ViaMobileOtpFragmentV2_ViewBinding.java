/*
 * Connects this mobile OTP screen's views to its fragment: the number label, a BoxInput PIN and
 * the error text. It also requires a resend view that calls sendMobileOtp when clicked and doubles
 * as the resendPin button. unbind reverses the constructor, nulling each field and removing the
 * listener, and throws if the bindings were already cleared.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.input.BoxInput;

public final class ViaMobileOtpFragmentV2_ViewBinding implements Unbinder {
    public ViaMobileOtpFragmentV2 target;
    public View resendView;

    @UiThread
    public ViaMobileOtpFragmentV2_ViewBinding(final ViaMobileOtpFragmentV2 target, View source) {
        this.target = target;
        target.mobileNumber = Utils.castView(source.findViewById(R.id.mobile_number), R.id.mobile_number, "field 'mobileNumber'", TextView.class);
        target.mobilePin = Utils.castView(source.findViewById(R.id.mobile_pin), R.id.mobile_pin, "field 'mobilePin'", BoxInput.class);
        View view = Utils.findRequiredView(source, R.id.resend_pin, "method 'sendMobileOtp'");
        this.resendView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap starts a single sendMobileOtp call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMobileOtp();
            }
        });
        // The resend view is cast to MaterialButton here, so the layout must use that type for
        // this id or the cast fails.
        target.resendPin = Utils.castView(view, R.id.resend_pin, "field 'resendPin'", MaterialButton.class);
        target.errorText = Utils.castView(source.findViewById(R.id.error_message), R.id.error_message, "field 'errorText'", TextView.class);
    }

    @Override
    public void unbind() {
        ViaMobileOtpFragmentV2 target = this.target;
        if (target != null) {
            this.target = null;
            target.mobileNumber = null;
            target.mobilePin = null;
            target.resendPin = null;
            target.errorText = null;
            // Removing the listener keeps the view, which may outlive this binding, from still
            // calling into the fragment.
            this.resendView.setOnClickListener(null);
            this.resendView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
