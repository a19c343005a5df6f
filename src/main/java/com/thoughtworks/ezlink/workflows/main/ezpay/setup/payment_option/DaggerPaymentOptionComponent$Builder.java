package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holder for the payment-option module and app component. Both start null.
 */
public final class DaggerPaymentOptionComponent$Builder {
  public PaymentOptionModule paymentOptionModule;

  public AppComponent appComponent;

    public DaggerPaymentOptionComponent$Builder paymentOptionModule(PaymentOptionModule paymentOptionModule) {
        this.paymentOptionModule = Preconditions.checkNotNull(paymentOptionModule);
        return this;
    }

    public DaggerPaymentOptionComponent$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerPaymentOptionComponent build() {
        Preconditions.checkBuilderRequirement(paymentOptionModule, PaymentOptionModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerPaymentOptionComponent(paymentOptionModule, appComponent);
    }
}
