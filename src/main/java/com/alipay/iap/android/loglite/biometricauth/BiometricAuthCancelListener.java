/*
 * Listens for cancellation of a dialog owned by the biometric auth fragment and reports it to the
 * presenter as a null PIN submission.
 */
package com.alipay.iap.android.loglite.biometricauth;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthPresenter;

public final class BiometricAuthCancelListener implements DialogInterface.OnCancelListener
{
    public final BiometricAuthFragment fragment;
    
    public BiometricAuthCancelListener(final BiometricAuthFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // This happens only in PIN mode; when the fragment is not using a PIN code, cancelling
        // does nothing here.
        if (fragment.usePinCode) {
            ((BiometricAuthPresenter)fragment.presenter).submitPin(null);
        }
    }
}
