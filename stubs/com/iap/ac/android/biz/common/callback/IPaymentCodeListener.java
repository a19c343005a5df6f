/*
 * Stand-in for the Alipay+ IAPConnect SDK (com.iap.ac, no public artifact; a vendor service):
 * told when the payment code is refreshed or its refresh fails.
 */
package com.iap.ac.android.biz.common.callback;

public interface IPaymentCodeListener {
    void onPaymentCodeUpdated(String paymentCode);

    void onPaymentCodeUpdateFailed(String code, String message);
}
