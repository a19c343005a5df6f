package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the PIN field. It hides the error once typing resumes and submits when the length
 * reaches pinCodeView.getCount().
 */
class InputPinCodeDialog$1 implements TextWatcher {

    public final InputPinCodeDialog dialog;
    public final InputPinCodeDialog.Callback callback;

    public InputPinCodeDialog$1(InputPinCodeDialog dialog, InputPinCodeDialog.Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            dialog.errorMsgView.setVisibility(4);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Fires only at the exact length, so clearing the field to "" does not submit.
        if (charSequence.length() == dialog.pinCodeView.getCount()) {
            callback.onPinEntered(charSequence.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // 什么也不用做
    }
}
