/*
 * Maps a payment-intent error into presenter.sofHelper's error handling, keyed by either a trimmed
 * or the full source key.
 */
package com.alipay.iap.android.loglite.abtreload;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupPresenter;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.functions.Function;

public final class AbtSetupErrorMapper implements Function {
    public final int mode;
    public final AbtAtuSetupPresenter presenter;
    public final String sourceKey;

    public AbtSetupErrorMapper(AbtAtuSetupPresenter abtAtuSetupPresenter, String sourceKey, int mode) {
        this.mode = mode;
        this.presenter = abtAtuSetupPresenter;
        this.sourceKey = sourceKey;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                Throwable error = (Throwable) obj;
                SOFHelper sofHelper = presenter.sofHelper;
                // Keeps only the part before "_secret", so "pi_1_secret_x" becomes "pi_1". For a
                // key without "_secret", indexOf returns -1 and substring throws.
                return sofHelper.handlePaymentIntentError(sourceKey.substring(0, sourceKey.indexOf("_secret")), error);
            default:
                // Other modes pass the key through unchanged.
                return presenter.sofHelper.handlePaymentIntentError(sourceKey, (Throwable) obj);
        }
    }
}
