/*
 * Presenter-side enquiry steps chosen by kind. Kind 0 hands the record id and the response to the
 * presenter's enquirePaylah and returns what it gives. Any other kind removes the record through
 * the presenter's data source when the error is a PayLahException with a code other than "0001",
 * then re-emits the same error.
 */
package com.alipay.iap.android.loglite.topup;

import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupPresenter;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.PayLahException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class PaylahEnquiryMapper implements Function {
    public final int kind;

    public final TopUpRecord record;

    public final BaseTopupPresenter presenter;

    public PaylahEnquiryMapper(BaseTopupPresenter presenter, TopUpRecord record, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.record = record;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                PaylahEnquiryResponse response = (PaylahEnquiryResponse) obj;
                // The presenter decides success or failure; this step only supplies the stored
                // record id.
                return presenter.enquirePaylah(record.id, response);
            default:
                Throwable throwable = (Throwable) obj;
                // "0001" is the one PayLah code that keeps the pending record
                if (throwable instanceof PayLahException && !"0001".equals(((PayLahException) throwable).getCode())) {
                    presenter.dataSource.removeTopUpRecord(record.id);
                }
                // Returning Single.error keeps the failure inside the chain, so downstream
                // handlers get the original throwable.
                return Single.error(throwable);
        }
    }
}
