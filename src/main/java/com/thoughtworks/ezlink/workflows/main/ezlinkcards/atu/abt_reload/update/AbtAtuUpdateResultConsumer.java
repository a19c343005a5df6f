/*
 * Carries out one follow-up action for the presenter, chosen by the int given at construction,
 * with the value it accepts cast to the type that branch expects. Type 2 takes a bank eligibility
 * response. If the response is eligible, it runs either the DDA update or the non-DDA chain built
 * on the device id and hands the result to the matching presenter observer. If it is not eligible,
 * it shows the response's error messages in a snackbar list. Type 0 refreshes the status of the
 * reload's funding source, type 1 shows progress, and any other type shows the accepted value as
 * an error.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import android.view.View;
import android.view.ViewGroup;

import com.alipay.iap.android.loglite.dispatch.c;
import com.alipay.iap.android.loglite.z5.b;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.snack_bar_list.CustomSnackBarList;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.card.BankEligibilityResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

public final class AbtAtuUpdateResultConsumer implements Consumer {
    /**
     * Fixed at construction; any value other than 0, 1 or 2 falls to the default branch, which
     * needs a Throwable.
     */
    public final int type;
    public final AbtAtuUpdatePresenter presenter;

    public AbtAtuUpdateResultConsumer(AbtAtuUpdatePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        AbtAtuUpdatePresenter presenter = this.presenter;
        switch (type) {
            case 0: {
                final String sofId = presenter.reloadRequest.sofId;
                // Uses the reload request's current sofId, which is null if start found no funding
                // source.
                presenter.sofHelper.updateSofStatus(sofId, null, true);
                break;
            }
            case 1: {
                AbtAtuUpdateActivity activity = (AbtAtuUpdateActivity) presenter.view;
                UiUtils.setProgressVisible(activity, true);
                break;
            }
            case 2: {
                // For type 2 the accepted value must be a BankEligibilityResponse, or this cast
                // throws.
                BankEligibilityResponse eligibilityResponse = (BankEligibilityResponse) obj;
                AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
                UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
                final boolean eligibility = eligibilityResponse.getEligibility();
                final DataSource dataSource = presenter.dataSource;
                if (eligibility) {
                    final SOFEntity sofEntity = presenter.sofEntity;
                    // The non-DDA path runs when there is no source, when the source is not DDA,
                    // or when the DDA toggle is off; for example, a DDA source with the toggle off
                    // still takes the non-DDA path.
                    if (sofEntity == null || !SofType.DDA.getValue().equals(presenter.sofEntity.getSofType()) || !FeatureToggleUtils.isDdaEnabled()) {
                        UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
                        final SingleMap map = new SingleMap(presenter.userProfileDataSource.getDeviceId(), new b(presenter, 1));
                        // Each flatMap step starts only after the previous one succeeds, so an
                        // error at any step skips the rest and reaches
                        // NonDdaUpdateObserver.handleError.
                        final Single map2 = new SingleFlatMap(new SingleFlatMap(new SingleFlatMap(map, new com.alipay.iap.android.loglite.abtreload.DataSourceRequestMapper(dataSource, 1)), new b(presenter, 2)), new b(presenter, 3));
                        // Work runs on io and results arrive on the main thread, so the observer's
                        // UI calls are safe; its onSubscribe registers the subscription with the
                        // presenter.
                        map2.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbtAtuUpdatePresenter.NonDdaUpdateObserver(presenter));
                        break;
                    } else {
                        UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
                        final ApplyEZReloadRequest reloadRequest = presenter.reloadRequest;
                        Single map3 = dataSource.updateAbtAtuWithDda(reloadRequest);
                        map3 = new SingleMap(map3, new c(17));
                        map3.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbtAtuUpdatePresenter.DdaUpdateObserver(presenter));
                    }
                } else {
                    final String[] errorMessages = eligibilityResponse.getErrorMessages();
                    // The snackbar list is attached to the activity's content view and shows each
                    // message from the response.
                    final View view = abtAtuUpdateActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    CustomSnackBarList.Companion.show(abtAtuUpdateActivity, (ViewGroup) view, errorMessages, R.layout.snackbar_common);
                }
                break;
            }
            default: {
                // Every type except 0, 1 and 2 expects a Throwable here.
                Throwable e = (Throwable) obj;
                AbtAtuUpdateActivity activity = (AbtAtuUpdateActivity) presenter.view;
                UiUtils.setProgressVisible(activity, false);
                activity.showError(e);
                break;
            }
        }
    }
}
