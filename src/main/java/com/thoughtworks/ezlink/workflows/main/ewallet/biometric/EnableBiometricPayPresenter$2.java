package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Receives fingerprint outcomes for the enrolment started in startFingerprintAuth. It moves the
 * presenter to state 4 on failure and state 5 on success.
 */
class EnableBiometricPayPresenter$2 extends BiometricAuthStorage.AuthenticationCallback {

    public final EnableBiometricPayPresenter presenter;

    public EnableBiometricPayPresenter$2(EnableBiometricPayPresenter enableBiometricPayPresenter) {
        presenter = enableBiometricPayPresenter;
    }

    @Override
    public void onError(int i) {
        EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) presenter.view;
        // The fragment decides how to present the error code. State 4 records that authorization
        // ended without success.
        enableBiometricPayFragment.handleAuthResult(i);
        presenter.state = 4;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) presenter.view;
        FingerPrintDialog fingerPrintDialog = enableBiometricPayFragment.fingerPrintDialog;
        // The user may have closed the dialog already; the state still advances.
        if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
            enableBiometricPayFragment.fingerPrintDialog.showSuccessState();
        }
        presenter.state = 5;

        // Short delay so the success state stays visible before finishing
        Single single = Single.just("").delay(600L, TimeUnit.MILLISECONDS);
        Single subscribeOn = single.subscribeOn(Schedulers.io());

        com.alipay.iap.android.loglite.n.a.d((SchedulerProvider) presenter.schedulerProvider, subscribeOn)
                .subscribe(new EnableBiometricPayPresenter$2$1(this));
    }

    @Override
    public void onFailed() {
        final EnableBiometricPayPresenter enableBiometricPayPresenter = presenter;
        // Pre-increment, so the first two failures only flash the wrong state. The third
        // (failedAttempts == 3) cancels the scan.
        if (++enableBiometricPayPresenter.failedAttempts < 3) {
            EnableBiometricPayFragment enableBiometricPayFragment;
            enableBiometricPayFragment = (EnableBiometricPayFragment) enableBiometricPayPresenter.view;
            FingerPrintDialog fingerPrintDialog = enableBiometricPayFragment.fingerPrintDialog;
            if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
                enableBiometricPayFragment.fingerPrintDialog.showWrongState();
            }
        } else {
            ((FingerprintAuthStorage) presenter.authStorage).cancelAuthentication();

            EnableBiometricPayFragment enableBiometricPayFragment2 = (EnableBiometricPayFragment) presenter.view;
            // -1 marks the too-many-failures case, using the same handler that
            // onError uses.
            enableBiometricPayFragment2.handleAuthResult(-1);
            presenter.state = 4;
        }
    }
}
