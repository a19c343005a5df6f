/*
 * Rx Function whose behaviour is chosen by type. Types 0 and 1 take a TopUpRecord and look up its
 * card by can through the presenter's data source, returning a Single. Any other type turns a list
 * of SOFEntity into a list of SofModel wrappers of the same size and order.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import com.thoughtworks.ezlink.base.BasePresenter;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class TopupPresenterFunction implements Function {
    public final int type;
    public final BasePresenter presenter;

    public TopupPresenterFunction(BasePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        BasePresenter basePresenter = this.presenter;
        switch (type) {
            case 0:
                SOFTopupPresenter sofTopupPresenter = (SOFTopupPresenter) basePresenter;
                TopUpRecord topUpRecord = (TopUpRecord) obj;
                // firstOrError keeps only the first card emitted and gives a Single that fails
                // with NoSuchElementException if the stream completes without an item.
                return sofTopupPresenter.dataSource.getCard(topUpRecord.can).firstOrError();
            case 1:
                SOFTopupPresenter sofTopupPresenter2 = (SOFTopupPresenter) basePresenter;
                TopUpRecord topUpRecord2 = (TopUpRecord) obj;
                return sofTopupPresenter2.dataSource.getCard(topUpRecord2.can).firstOrError();
            default:
                // Here presenter must be a BaseTopupPresenter, and for types 0 and 1 a
                // SOFTopupPresenter, or the cast throws.
                BaseTopupPresenter baseTopupPresenter = (BaseTopupPresenter) basePresenter;
                List<SOFEntity> list = (List) obj;
                baseTopupPresenter.getClass();
                // DDA sources keep their type, all others count as bank cards
                ArrayList arrayList = new ArrayList();
                for (SOFEntity sofEntity : list) {
                    SofType sofType = SofType.DDA;
                    // For example, [DDA entity, other entity] maps to [SofModel(DDA, first),
                    // SofModel(BANK_CARD, second)], and an empty list gives an empty list.
                    if (sofType.getValue().equals(sofEntity.getSofType())) {
                        arrayList.add(new SofModel(sofType, sofEntity));
                    } else {
                        arrayList.add(new SofModel(SofType.BANK_CARD, sofEntity));
                    }
                }
                return arrayList;
        }
    }
}
