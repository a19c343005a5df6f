/*
 * Supplies error-recovery functions for the KYC setup payment chain, the branch picked by the type
 * given at construction. Each takes a Throwable and returns a replacement: type 0 re-emits a
 * PaymentSecureException as an error and otherwise continues with the payment intent id cut from
 * the stored client secret. Type 1 and any other type hand the error to the presenter's SOFHelper,
 * with the cut id or the full secret respectively.
 */
package com.alipay.iap.android.loglite.a6;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUPresenter;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class KycSetupErrorHandler implements Function {
    public final int type;
    public final KycSetupATUPresenter presenter;
    /**
     * Must contain "_secret" for types 0 and 1: otherwise indexOf gives -1 and substring(0, -1)
     * throws StringIndexOutOfBoundsException. For example "abc_secret_xyz" yields "abc".
     */
    public final String clientSecret;

    public KycSetupErrorHandler(KycSetupATUPresenter kycSetupATUPresenter, String clientSecret, int type) {
        this.type = type;
        this.presenter = kycSetupATUPresenter;
        this.clientSecret = clientSecret;
    }

    @Override
    public final Object apply(Object obj) {
        switch (type) {
            case 0: {
                Throwable throwable = (Throwable) obj;
                presenter.getClass();
                Single single;
                if (throwable instanceof PaymentSecureException) {
                    // A PaymentSecureException is passed on as an error instead of being
                    // recovered.
                    single = Single.error(throwable);
                } else {
                    presenter.sofHelper.getClass();
                    // The part of the client secret before "_secret" is the payment intent id
                    single = Single.just(clientSecret.substring(0, clientSecret.indexOf("_secret")));
                }
                return single;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                SOFHelper sofHelper = presenter.sofHelper;
                sofHelper.getClass();
                return sofHelper.handlePaymentIntentError(clientSecret.substring(0, clientSecret.indexOf("_secret")), error);
            }
            default: {
                Throwable throwable = (Throwable) obj;
                // Unlike type 1, the whole client secret is passed, not the cut id.
                return presenter.sofHelper.handlePaymentIntentError(clientSecret, throwable);
            }
        }
    }
}
