/*
 * Callable that yields a Single of the top-up record for topUpId. The feature toggle is read on
 * each call, so one instance can return a locally built record on one call and the data source's
 * record on a later one.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class TopUpRecordCallable implements Callable {
    public final SOFTopupPresenter presenter;
    public final String can;
    public final String topUpId;

    public TopUpRecordCallable(SOFTopupPresenter presenter, String can, String topUpId) {
        this.presenter = presenter;
        this.can = can;
        this.topUpId = topUpId;
    }

    @Override
    public final Object call() {
        SOFTopupPresenter presenter = this.presenter;
        presenter.getClass();
        boolean localRecord = FeatureToggleUtils.isLocalTopUpRecordEnabled();
        String id = this.topUpId;
        if (localRecord) {
            // Builds the record locally instead of loading it
            TopUpRecord topUpRecord = new TopUpRecord();
            topUpRecord.id = id;
            topUpRecord.can = this.can;
            // The local record carries only id, can and two fixed type strings, and every other
            // field keeps whatever TopUpRecord's constructor sets.
            topUpRecord.topUpType = "CARD";
            topUpRecord.sourceType = "PAYLAH";
            return Single.just(topUpRecord);
        }
        // On this path can is not used, and only the id goes to the data source.
        return presenter.dataSource.getTopUpRecord(id);
    }
}
