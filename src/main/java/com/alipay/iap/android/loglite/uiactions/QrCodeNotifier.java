package com.alipay.iap.android.loglite.uiactions;

import android.view.ViewGroup;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeContract;
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment;

/**
 * Two-argument callback that expects an Integer code and a String message. The view must be a
 * QrCodeFragment or the cast throws.
 */
public final class QrCodeNotifier implements Action2 {
    public final int type;
    public final QrCodeContract.View view;

    public QrCodeNotifier(QrCodeContract.View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void apply(Object code, Object message) {
        // Types 0, 2 and every value other than 1 forward the code and message to showError unchanged.
        // Only type 1 shows a notification bar instead.
        switch (type) {
            case 0:
                ((QrCodeFragment) this.view).showError(((Integer) code).intValue(), (String) message);
                return;
            case 1:
                int errorCode = ((Integer) code).intValue();
                String errorMessage = (String) message;
                QrCodeFragment qrCodeFragment = (QrCodeFragment) this.view;
                // Code 1 uses NotificationBarsView.showSnackbarMessages and every other code uses showErrorMessages. Both attach to
                // the activity's content view, and requireActivity throws if the fragment is
                // detached.
                if (errorCode == 1) {
                    NotificationBarsView.showSnackbarMessages((ViewGroup) qrCodeFragment.requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), new String[]{errorMessage});
                    return;
                } else {
                    NotificationBarsView.showErrorMessages((ViewGroup) qrCodeFragment.requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), new String[]{errorMessage});
                    return;
                }
            case 2:
                ((QrCodeFragment) this.view).showError(((Integer) code).intValue(), (String) message);
                return;
            default:
                ((QrCodeFragment) this.view).showError(((Integer) code).intValue(), (String) message);
                return;
        }
    }
}
