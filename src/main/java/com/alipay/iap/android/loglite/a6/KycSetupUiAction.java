/*
 * Adapts one-argument Kotlin callbacks from the KYC setup presenter to its screen by type: type 0
 * shows or hides the progress indicator, type 1 asks the user to confirm pre-authorisation for a
 * given Uri, and any other type opens a result through the presenter. Every branch returns
 * Unit.INSTANCE.
 */
package com.alipay.iap.android.loglite.a6;

import android.net.Uri;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KycSetupUiAction implements Function1 {
    public final int type;
    public final KycSetupATUPresenter presenter;

    public KycSetupUiAction(KycSetupATUPresenter kycSetupATUPresenter, int type) {
        this.type = type;
        this.presenter = kycSetupATUPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                Boolean visible = (Boolean) obj;
                presenter.getClass();
                // Unboxing means a null visibility flag throws NullPointerException.
                boolean booleanValue = visible.booleanValue();
                KycSetupATUActivity kycSetupATUActivity = (KycSetupATUActivity) presenter.view;
                kycSetupATUActivity.getClass();
                UiUtils.setProgressVisible(kycSetupATUActivity, booleanValue);
                break;
            case 1:
                // The Uri is handed to the confirm dialog together with string resource ids for
                // its texts and its proceed and cancel labels.
                Uri uri = (Uri) obj;
                ((KycSetupATUActivity) presenter.view).showConfirmDialog(uri, R.string.pre_authorisation_detail, R.string.pre_authorisation, R.string.proceed, R.string.cancel);
                break;
            default:
                // The argument is cast to String, so only a string or null is accepted here.
                presenter.openResult((String) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
