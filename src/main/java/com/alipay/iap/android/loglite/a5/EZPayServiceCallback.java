/*
 * Forwards an error code and message pair to the EZPay service screen by casting the stored view
 * to EZPayServiceActivity so its showError can be called.
 */
package com.alipay.iap.android.loglite.a5;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceContract;

public final class EZPayServiceCallback implements Action2 {
    public final int code;
    public final EZPayServiceContract.View view;

    public EZPayServiceCallback(EZPayServiceContract.View view, int code) {
        this.code = code;
        this.view = view;
    }

    /**
     * errorCode must be a non-null Integer because it is unboxed with intValue, and a view that is
     * not an EZPayServiceActivity makes the cast throw ClassCastException.
     */
    @Override
    public final void apply(Object errorCode, Object errorMessage) {
        ((EZPayServiceActivity) view).showError(((Integer) errorCode).intValue(), (String) errorMessage);
    }
}
