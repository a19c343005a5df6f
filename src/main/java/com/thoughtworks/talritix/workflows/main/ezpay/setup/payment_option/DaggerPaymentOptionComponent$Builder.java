package com.thoughtworks.talritix.workflows.main.ezpay.setup.payment_option;

import com.thoughtworks.talritix.AppComponent;

/**
 * Holder for the payment-option module and app component. Both start null.
 */
public final class DaggerPaymentOptionComponent$Builder {
  public PaymentOptionModule paymentOptionModule;

  public AppComponent appComponent;
}
