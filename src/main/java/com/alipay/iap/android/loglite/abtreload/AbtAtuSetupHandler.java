/*
 * Serves as both the RxJava mapping step and the side-effect callback for the AbtAtuSetup
 * presenter, with mode choosing which step one instance performs. Function modes turn an emitted
 * value into the next value or stream: starting a poll from the card and payment-intent id,
 * stamping the device id into the presenter's shared request, or confirming a payment intent from
 * a pre-auth response. Consumer modes drive the activity by showing or hiding progress, reporting
 * errors, showing the apply result, or updating the SOF status. Each step reads the presenter's
 * request, view or sofHelper, so the presenter must set these before subscribing.
 */
package com.alipay.iap.android.loglite.abtreload;

import com.alipay.iap.android.loglite.dialog2.IndexedAction;
import com.stripe.android.model.PaymentIntent;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.models.ApplyAbtWithDdaResponse;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.PreAuthResponse;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupContract;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupPresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class AbtAtuSetupHandler implements Function, Consumer {
    public final int mode;
    public final AbtAtuSetupPresenter presenter;

    public AbtAtuSetupHandler(AbtAtuSetupPresenter abtAtuSetupPresenter, int mode) {
        this.mode = mode;
        this.presenter = abtAtuSetupPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Each mode that touches the view casts presenter.view to AbtAtuSetupActivity, so any
        // other View implementation fails with a ClassCastException.
        switch (mode) {
            case 0:
                presenter.sofHelper.updateSofStatus(presenter.request.sofId, null, Boolean.TRUE);
                return;
            case 1:
                AbtAtuSetupActivity abtAtuSetupActivity = (AbtAtuSetupActivity) presenter.view;
                // getClass() dereferences the view, so a null view throws here before any UI call
                // is made.
                abtAtuSetupActivity.getClass();
                UiUtils.setProgressVisible(abtAtuSetupActivity, true);
                return;
            case 2:
                AbtAtuSetupContract.View view = presenter.view;
                Throwable error = (Throwable) obj;
                AbtAtuSetupActivity abtAtuSetupActivity2 = (AbtAtuSetupActivity) view;
                abtAtuSetupActivity2.getClass();
                UiUtils.setProgressVisible(abtAtuSetupActivity2, false);
                // The error goes to ErrorUtils with an ActivityMessageAction, which ends in the
                // activity's showError with the error code and message.
                ErrorUtils.handleError(error, new ActivityMessageAction(view, 0), true);
                return;
            case 3:
                AbtAtuSetupActivity abtAtuSetupActivity3 = (AbtAtuSetupActivity) presenter.view;
                abtAtuSetupActivity3.getClass();
                UiUtils.setProgressVisible(abtAtuSetupActivity3, true);
                return;
            case 4:
                ApplyAbtWithDdaResponse applyAbtWithDdaResponse = (ApplyAbtWithDdaResponse) obj;
                AbtAtuSetupActivity abtAtuSetupActivity4 = (AbtAtuSetupActivity) presenter.view;
                abtAtuSetupActivity4.getClass();
                UiUtils.setProgressVisible(abtAtuSetupActivity4, false);
                // A null response counts as a failure, so the user sees the fail string rather
                // than a crash.
                if (applyAbtWithDdaResponse != null && applyAbtWithDdaResponse.isApplyAtuSucceed()) {
                    abtAtuSetupActivity4.showApplySuccess();
                    return;
                } else {
                    abtAtuSetupActivity4.showApplyResult(abtAtuSetupActivity4.getResources().getString(R.string.abt_atu_result_content_fail), false);
                    return;
                }
            default:
                AbtAtuSetupContract.View view2 = presenter.view;
                Throwable error2 = (Throwable) obj;
                AbtAtuSetupActivity abtAtuSetupActivity5 = (AbtAtuSetupActivity) view2;
                abtAtuSetupActivity5.getClass();
                UiUtils.setProgressVisible(abtAtuSetupActivity5, false);
                // Unlike mode 2, errors here go through an IndexedAction built with index 6 and no
                // extra flag.
                ErrorUtils.handleError(error2, (com.thoughtworks.ezlink.base.functors.Action1) new IndexedAction(view2, 6));
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                // Mode 0 and the default branch do the same thing: the PaymentIntent id and
                // request.can start the result poll.
                return presenter.pollForResult(presenter.request.can, ((PaymentIntent) obj).getId());
            case 1:
                String deviceId = (String) obj;
                ApplyEZReloadRequest request = presenter.request;
                // This writes into the presenter's own request object rather than a copy, so the
                // device id stays on it for later steps that read presenter.request.
                request.deviceId = deviceId;
                return request;
            case 2:
                PreAuthResponse preAuthResponse = (PreAuthResponse) obj;
                // The pre-auth sourceId and clientSecret go to confirmPaymentIntent together with
                // the fixed StripeConfig.returnUrl.
                return presenter.sofHelper.confirmPaymentIntent(preAuthResponse.sourceId, preAuthResponse.clientSecret, StripeConfig.returnUrl);
            default:
                return presenter.pollForResult(presenter.request.can, ((PaymentIntent) obj).getId());
        }
    }
}
