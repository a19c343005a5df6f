package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holder for the payment-option module and app component. Both start null.
 */
public final class DaggerPaymentOptionComponent$Builder {
  public PaymentOptionModule paymentOptionModule;

  public AppComponent appComponent;
}
