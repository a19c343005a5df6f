/*
 * RxJava function built around one client secret string whose mode picks how a Throwable is
 * handled. Mode 0 turns any error other than PaymentSecureException into a Single of the id taken
 * from the secret. Modes 1 and 2 hand the error to the presenter's sofHelper together with the
 * trimmed id or the full secret.
 */
package com.alipay.iap.android.loglite.sof2;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFPresenter;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class UpdateSOFErrorMapper implements Function {
    public final int mode;
    public final UpdateSOFPresenter presenter;
    public final String clientSecret;

    public UpdateSOFErrorMapper(UpdateSOFPresenter updateSOFPresenter, String str, int i2) {
        this.mode = i2;
        this.presenter = updateSOFPresenter;
        this.clientSecret = str;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                this.presenter.getClass();
                // PaymentSecureException is passed on unchanged as an error; any other error
                // becomes a successful value.
                if (th instanceof PaymentSecureException) {
                    return Single.error(th);
                }
                this.presenter.sofHelper.getClass();
                // For example, "abc_secret_xyz" gives "abc". If "_secret" is absent, indexOf
                // returns -1 and substring throws StringIndexOutOfBoundsException.
                String str = this.clientSecret;
                // the id is the part of the client secret before "_secret"
                return Single.just(str.substring(0, str.indexOf("_secret")));
            case 1:
                // This uses the same trimmed id as mode 0; the default mode passes the untrimmed
                // secret instead.
                return this.presenter.sofHelper.handlePaymentError(this.clientSecret.substring(0, this.clientSecret.indexOf("_secret")), (Throwable) obj);
            default:
                return this.presenter.sofHelper.handlePaymentError(this.clientSecret, (Throwable) obj);
        }
    }
}
