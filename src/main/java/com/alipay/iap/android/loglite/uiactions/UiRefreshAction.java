/*
 * A Kotlin Function0 whose invoke performs one UI step on the target, chosen by type, and returns
 * Unit.INSTANCE from every branch. Type 0 shows a confirmation dialog on a QrCodeFragment. Types 1
 * and 2 and the default branch turn on the progress indicator for a MainActivity, an
 * EWalletScanFragment's host activity, or a KycActivity.
 */
package com.alipay.iap.android.loglite.uiactions;

import androidx.activity.result.ActivityResultLauncher;

import com.alipay.iap.android.loglite.dialog2.ActionClickListener;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanFragment;
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UiRefreshAction implements Function0 {
    public final int type;
    /**
     * Its runtime class must match the type: QrCodeFragment for 0, MainActivity for 1,
     * EWalletScanFragment for 2 and KycActivity for any other value, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public UiRefreshAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.type) {
            case 0:
                unit = Unit.INSTANCE;
                QrCodeFragment qrCodeFragment = (QrCodeFragment) this.target;
                // requireContext throws IllegalStateException if the fragment is detached.
                CustomDialog.Builder builder = new CustomDialog.Builder(qrCodeFragment.requireContext());
                builder.setTitle(qrCodeFragment.getString(R.string.cancel_authorization));
                builder.setMessage(R.string.cancel_authorization_message);
                String okText = qrCodeFragment.getString(R.string.ok);
                // The OK button is wired to an ActionClickListener built with the fragment and 1;
                // the back button gets a null listener.
                ActionClickListener okListener = new ActionClickListener(qrCodeFragment, 1);
                builder.positiveText = okText;
                builder.positiveListener = okListener;
                builder.negativeText = qrCodeFragment.getString(R.string.h5_backward);
                builder.negativeListener = null;
                builder.cancelable = false;
                builder.build().show();
                break;
            case 1:
                unit = Unit.INSTANCE;
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityResultLauncher activityResultLauncher = MainActivity.Companion.getActivityResultLauncher();
                mainActivity.getClass();
                UiUtils.setProgressVisible(mainActivity, true);
                break;
            case 2:
                unit = Unit.INSTANCE;
                EWalletScanFragment eWalletScanFragment = (EWalletScanFragment) this.target;
                // getActivity returns null once the fragment is detached, so the indicator is
                // shown only while a host activity exists; otherwise invoke does nothing but
                // return Unit.
                if (eWalletScanFragment.getActivity() != null) {
                    UiUtils.setProgressVisible(eWalletScanFragment.getActivity(), true);
                    break;
                }
                break;
            // Any type other than 0, 1 and 2 lands here, so the target must then be a KycActivity.
            default:
                unit = Unit.INSTANCE;
                KycActivity kycActivity = (KycActivity) this.target;
                int kycFlag = KycActivity.defaultFlag;
                kycActivity.getClass();
                UiUtils.setProgressVisible(kycActivity, true);
                break;
        }
        return unit;
    }
}
