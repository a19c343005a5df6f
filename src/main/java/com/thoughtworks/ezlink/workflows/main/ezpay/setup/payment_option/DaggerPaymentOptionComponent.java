/*
 * Unlike the presenter-returning graphs, this one writes into the fragment. inject() asks the
 * module's providePresenter for a presenter, built from three app-component dependencies, and
 * stores it in the fragment's presenter field. The Builder must have both parts set before
 * build().
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The PaymentOption graph: made by builder(); gives the screen its presenter from the app component. */
@DaggerGenerated
public final class DaggerPaymentOptionComponent {
    private final PaymentOptionModule paymentOptionModule;
    private final AppComponent appComponent;

    /**
     * Package-private, so other packages create it only through Builder.build().
     */
    DaggerPaymentOptionComponent(PaymentOptionModule paymentOptionModule, AppComponent appComponent) {
        this.paymentOptionModule = paymentOptionModule;
        this.appComponent = appComponent;
    }

    public static DaggerPaymentOptionComponent.Builder builder() {
        return new DaggerPaymentOptionComponent.Builder();
    }

    /**
     * Each call builds a new presenter and overwrites the fragment's field, so injecting twice
     * replaces the first presenter. Any null dependency throws a NullPointerException before the
     * module is called.
     */
    public void inject(PaymentOptionFragment fragment) {
        fragment.presenter = paymentOptionModule.providePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.accountUtil()));
    }

    /**
     * Holder for the payment-option module and app component. Both start null.
     */
    public static final class Builder {
        /**
         * Assigning these public fields directly skips the setters' null checks. build() still
         * rejects null.
         */
        public PaymentOptionModule paymentOptionModule;

        public AppComponent appComponent;

        public DaggerPaymentOptionComponent.Builder paymentOptionModule(PaymentOptionModule paymentOptionModule) {
            this.paymentOptionModule = Preconditions.checkNotNull(paymentOptionModule);
            return this;
        }

        public DaggerPaymentOptionComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerPaymentOptionComponent build() {
            // Throws an IllegalStateException naming the type if either part is unset.
            Preconditions.checkBuilderRequirement(paymentOptionModule, PaymentOptionModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPaymentOptionComponent(paymentOptionModule, appComponent);
        }
    }
}
