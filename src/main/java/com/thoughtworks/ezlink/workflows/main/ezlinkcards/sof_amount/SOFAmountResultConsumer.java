/*
 * Feeds results loaded for the amount screen back into an SOFAmountPresenter, with the int
 * handlerType choosing what the result is. With type 0 the result is the list of top-up fee
 * options: the presenter stores it, picks which option is current, builds the amount list on the
 * fragment and reports the choice. Any other type treats the result as the list of SofModel
 * sources: the presenter's SofSourceManger takes the new list and one source is chosen and passed
 * to onSofSelected.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.content.Context;

import com.alipay.iap.android.loglite.dialog2.IndexedAction;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceManger;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceMangerKt;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

public class SOFAmountResultConsumer implements Consumer{
    public final int handlerType;
    public final SOFAmountPresenter presenter;

    public SOFAmountResultConsumer(SOFAmountPresenter presenter, int handlerType) {
        this.handlerType = handlerType;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        SOFAmountPresenter amountPresenter = this.presenter;
        // Type 0 is the fee list; every other value falls through to default and is treated as the
        // source list.
        switch (this.handlerType) {
            case 0:
                List list = (List) obj;
                amountPresenter.amountList = list;
                // An earlier choice survives only if the new list holds an equal item (contains
                // and indexOf use equals), and the list's own instance replaces it; otherwise the
                // first fee is taken, so an empty list makes get(0) throw.
                amountPresenter.topUpFeesResponse = amountPresenter.topUpFeesResponse!= null && list.contains(amountPresenter.topUpFeesResponse) ? (TopUpFeesResponse) amountPresenter.amountList.get(amountPresenter.amountList.indexOf(amountPresenter.topUpFeesResponse)) : (TopUpFeesResponse) amountPresenter.amountList.get(0);
                List fees = amountPresenter.amountList;
                SOFAmountFragment fragment = (SOFAmountFragment) amountPresenter.view;
                Context context = fragment.getContext();
                SOFAmountContract.Presenter fragmentPresenter = fragment.presenter;
                // Fails with NullPointerException here, before the adapter is built around the
                // fragment's presenter.
                Objects.requireNonNull(fragmentPresenter);
                AmountRecyclerViewAdapter amountRecyclerViewAdapter = new AmountRecyclerViewAdapter(context, fees, (com.thoughtworks.ezlink.base.functors.Action1) new IndexedAction(fragmentPresenter, 10));
                fragment.topUpRecyclerView.setAdapter(amountRecyclerViewAdapter);
                amountPresenter.onAmountSelected(amountPresenter.topUpFeesResponse);
                return;
            default:
                List<SofModel> sofModels = (List) obj;
                SofSourceManger sourceManger = amountPresenter.sofSourceManager;
                // Read before updateSofs, because the selection is read again after the update and
                // may then differ.
                SofModel previousSof = sourceManger.selectedSof;
                sourceManger.updateSofs(sofModels);
                // Priority is a pending currentSofEntity, then the manager's selection after the
                // update, then sofEntity, then the selection from before the update; if all are
                // null, onSofSelected is not called.
                SofModel sofToSelect = previousSof;
                if (amountPresenter.currentSofEntity != null) {
                    sofToSelect = SofSourceMangerKt.toSofModel(amountPresenter.currentSofEntity);
                    // Cleared so the pending entity wins only for the first source list that
                    // arrives.
                    amountPresenter.currentSofEntity = null;
                } else {
                    SofModel currentSof = sourceManger.selectedSof;
                    if (currentSof != null) {
                        sofToSelect = currentSof;
                    } else if (amountPresenter.sofEntity != null) {
                        sofToSelect = SofSourceMangerKt.toSofModel(amountPresenter.sofEntity);
                    }
                }
                if (sofToSelect != null) {
                    amountPresenter.onSofSelected(sofToSelect);
                }
        }
    }
}
