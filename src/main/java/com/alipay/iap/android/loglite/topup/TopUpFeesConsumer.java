/*
 * Passes a fees response to the fragment's presenter, cast to BaseTopupPresenter to reach
 * showFees. A value that is not a TopUpFeesResponse, or a presenter of another type, fails with
 * ClassCastException.
 */
package com.alipay.iap.android.loglite.topup;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupPresenter;

public final class TopUpFeesConsumer implements Action1 {
    public final BaseTopupFragment fragment;

    public TopUpFeesConsumer(BaseTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.thoughtworks.ezlink.base.functors.Action1
    public final void apply(Object obj) {
        TopUpFeesResponse topupFees = (TopUpFeesResponse) obj;
        ((BaseTopupPresenter) fragment.presenter).showFees(topupFees);
    }
}
