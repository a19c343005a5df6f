/*
 * Handles a dialog button click on the PIN repeat screen by ending PIN setup: the fragment's host
 * activity gets the canceled-setup result code with an empty Intent, and is then finished.
 */
package com.alipay.iap.android.loglite.pincode;

import android.content.DialogInterface;
import android.content.Intent;

import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.SetupPinCodeRouter;
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinCodeRepeatFragment;

public final class PinSetupCancelListener implements DialogInterface.OnClickListener {
    public final PinCodeRepeatFragment fragment;

    public PinSetupCancelListener(PinCodeRepeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = PinCodeRepeatFragment.defaultFlag;
        // requireActivity throws IllegalStateException if the fragment is detached, and the casts
        // assume the host is an InputPinCodeActivity; setResult has to come before finish so the
        // result is delivered to the caller.
        SetupPinCodeRouter setupPinCodeRouter = (SetupPinCodeRouter) this.fragment.requireActivity();
        ((InputPinCodeActivity) setupPinCodeRouter).setResult(InputPinCodeActivity.RESULT_CANCELED_SETUP, new Intent());
        ((InputPinCodeActivity) setupPinCodeRouter).finish();
    }
}
