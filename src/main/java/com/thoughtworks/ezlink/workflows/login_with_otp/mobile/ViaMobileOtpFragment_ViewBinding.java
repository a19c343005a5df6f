/*
 * Binds the mobile OTP screen's views to its fragment and releases them. The constructor fills the
 * number label, the PIN frame and the receive-pin label by id. It then requires the resend view,
 * attaches a debouncing listener to it that calls sendMobileOtp, and stores the same view as
 * resendPin. unbind releases all four fields and the listener, and may run only once after
 * construction.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

public final class ViaMobileOtpFragment_ViewBinding implements Unbinder {
    public ViaMobileOtpFragment target;
    public View resendView;

    @UiThread
    public ViaMobileOtpFragment_ViewBinding(final ViaMobileOtpFragment target, View source) {
        this.target = target;
        target.mobileNumber = Utils.castView(source.findViewById(R.id.mobile_number), R.id.mobile_number, "field 'mobileNumber'", TextView.class);
        target.mobilePin = Utils.castView(source.findViewById(R.id.mobile_pin), R.id.mobile_pin, "field 'mobilePin'", SquareInputFrame.class);
        target.receivePin = Utils.castView(source.findViewById(R.id.receive_pin), R.id.receive_pin, "field 'receivePin'", TextView.class);
        // The same view serves as click target and as the resendPin field, so it is looked up once
        // and reused below.
        View view = Utils.findRequiredView(source, R.id.resend_pin, "method 'sendMobileOtp'");
        this.resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMobileOtp();
            }
        });
        target.resendPin = Utils.castView(view, R.id.resend_pin, "field 'resendPin'", TextView.class);
    }

    @Override
    public void unbind() {
        ViaMobileOtpFragment target = this.target;
        if (target != null) {
            // target is read into a local and nulled before the fields are cleared, so any later
            // call sees null and throws.
            this.target = null;
            target.mobileNumber = null;
            target.mobilePin = null;
            target.receivePin = null;
            target.resendPin = null;
            this.resendView.setOnClickListener(null);
            this.resendView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
