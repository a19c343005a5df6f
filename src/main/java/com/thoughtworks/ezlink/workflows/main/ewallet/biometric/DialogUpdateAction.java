/*
 * Updates the PIN bottom sheet around the server PIN check. accept, which receives a Disposable,
 * hides any earlier error and brings back the progress row; apply shows the message reported for a
 * failed check. Both reach the dialog through the presenter's view cast to
 * EnableBiometricPayFragment, and both do nothing when that dialog is null or not showing.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.text.TextUtils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Action2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Serves two call paths with different owners. accept expects an EnableBiometricPayPresenter and
 * apply an EnableBiometricPayPresenter.PinCheckObserver; the wrong owner fails the cast.
 */
public final class DialogUpdateAction implements Action2, Consumer {

    /**
     * PinCheckObserver.handleError builds one with itself as this owner, which makes the apply
     * path work.
     */
    public final Object presenter;

    public DialogUpdateAction(Object presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) {
        EnableBiometricPayPresenter enableBiometricPayPresenter = (EnableBiometricPayPresenter) presenter;
        Disposable disposable = (Disposable) obj;

        EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) enableBiometricPayPresenter.view;
        InputPinCodeDialog inputPinCodeDialog = enableBiometricPayFragment.inputPinDialog;
        // The sheet may not exist yet or may already be closed, so the update is skipped in those
        // cases.
        if (inputPinCodeDialog != null && inputPinCodeDialog.isShowing()) {
            enableBiometricPayFragment.inputPinDialog.hideError();
        }
    }

    @Override
    public void apply(Object obj, Object obj2) {
        EnableBiometricPayPresenter.PinCheckObserver pinCheckObserver = (EnableBiometricPayPresenter.PinCheckObserver) presenter;
        Integer errorCode = (Integer) obj;
        String message = (String) obj2;

        EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) pinCheckObserver.presenter.view;
        InputPinCodeDialog inputPinCodeDialog = enableBiometricPayFragment.inputPinDialog;
        if (inputPinCodeDialog != null && inputPinCodeDialog.isShowing()) {

            // A null or empty message falls back to the generic system_error string, so the sheet
            // never shows a blank error.
            if (TextUtils.isEmpty(message)) {
                message = enableBiometricPayFragment.getString(R.string.system_error);
            }
            // showError also posts the reset that empties the typed PIN one second later.
            enableBiometricPayFragment.inputPinDialog.showError(message);
        }
    }
}
