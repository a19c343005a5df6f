/*
 * Forwards any click on the view it is attached to into the InputPinCodeDialog callback's
 * onForgotPin, whichever view delivered the click.
 */
package com.alipay.iap.android.loglite.biometric4;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog;

public final class InputPinCodeClickListener implements View.OnClickListener
{
    public final InputPinCodeDialog.Callback callback;
    
    public InputPinCodeClickListener(final InputPinCodeDialog.Callback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onClick(final View view) {
        final int kind = InputPinCodeDialog.KIND;
        this.callback.onForgotPin();
    }
}
