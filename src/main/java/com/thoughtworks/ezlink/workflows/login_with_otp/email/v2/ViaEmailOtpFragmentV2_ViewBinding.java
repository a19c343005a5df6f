/*
 * Wires an email OTP screen's views into its fragment and releases them again. The constructor
 * finds the email label, PIN box and error text by id, and requires the resend view. That view
 * gets a click listener calling sendEmailOtp and is also stored as resendPin. unbind must follow
 * the constructor exactly once, and it drops every field and the listener.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.input.BoxInput;

public final class ViaEmailOtpFragmentV2_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; a null value marks the bindings as
     * cleared.
     */
    public ViaEmailOtpFragmentV2 target;
    public View resendView;

    @UiThread
    public ViaEmailOtpFragmentV2_ViewBinding(final ViaEmailOtpFragmentV2 target, View source) {
        this.target = target;
        target.emailAddress = Utils.castView(source.findViewById(R.id.text_email_otp), R.id.text_email_otp, "field 'emailAddress'", TextView.class);
        target.emailPin = Utils.castView(source.findViewById(R.id.email_pin), R.id.email_pin, "field 'emailPin'", BoxInput.class);
        // Unlike the plain lookups above, this fails at once if the layout lacks the resend view,
        // since a listener must be attached to it.
        View view = Utils.findRequiredView(source, R.id.text_click_to_resend, "method 'sendEmailOtp'");
        this.resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmailOtp();
            }
        });
        target.resendPin = Utils.castView(view, R.id.text_click_to_resend, "field 'resendPin'", MaterialButton.class);
        target.errorText = Utils.castView(source.findViewById(R.id.error_message), R.id.error_message, "field 'errorText'", TextView.class);
    }

    @Override
    public void unbind() {
        ViaEmailOtpFragmentV2 target = this.target;
        if (target != null) {
            this.target = null;
            target.emailAddress = null;
            target.emailPin = null;
            target.resendPin = null;
            target.errorText = null;
            this.resendView.setOnClickListener(null);
            this.resendView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
