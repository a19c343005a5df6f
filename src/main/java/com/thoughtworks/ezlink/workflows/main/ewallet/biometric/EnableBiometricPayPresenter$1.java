package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;

import io.reactivex.disposables.Disposable;

/**
 * Observer for PIN verification. It holds the typed PIN so the presenter stores it only after the
 * server accepts it.
 */
class EnableBiometricPayPresenter$1 extends BaseSingleObserver<Object> {

    public final EnableBiometricPayPresenter presenter;
    public final String pin;

    public EnableBiometricPayPresenter$1(EnableBiometricPayPresenter figurePrintActivity, String s) {
        presenter = figurePrintActivity;
        pin = s;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.disposables.add(disposable);
    }

    @Override
    public void onSuccess(Object obj) {
        // Must be set before startFingerprintAuth, which enrolls with presenter.pin.
        presenter.pin = pin;
        presenter.startFingerprintAuth();
    }

    @Override
    public void handleError(Throwable throwable) {
        // E407 is handled as a locked payment PIN. The flow stops in state 6 with a blocking
        // dialog instead of an inline error.
        if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E407", throwable)) {
            EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) presenter.view;
            enableBiometricPayFragment.dismissDialogs();

            CustomDialog.Builder builder = new CustomDialog.Builder(enableBiometricPayFragment.requireContext());
            builder.setTitle(R.string.payment_pin_locked);
            builder.setMessage(R.string.your_payment_pin_has_been_locked);
            builder.setNegativeButton(R.string.reset_payment_pin, new com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener(enableBiometricPayFragment, 2));
            builder.setPositiveButton(R.string.ok, new com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener(enableBiometricPayFragment, 3));
            builder.cancelable = true;
            enableBiometricPayFragment.errorDialog = builder.build();
            enableBiometricPayFragment.errorDialog.show();
            presenter.state = 6;
            return;
        }

        // Any other error is shown inline on the PIN dialog through DialogUpdateAction.apply.
        ErrorUtils.handleErrorWithCallbacks(throwable, new DialogUpdateAction(this), true);
    }
}
