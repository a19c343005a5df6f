package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup;

import android.net.Uri;

/** The auto top-up setup screen and its presenters (CBT cards and concession cards). */
public interface KycSetupATUContract {
    interface View {
        void showLoadingDialog(int titleId, int messageId);

        void hideLoadingDialog();

        void showFailure();

        void showFailure(int titleId, int messageId);

        void showFailure(int titleId, String message);

        /** Asks before opening the bank's 3-D Secure page at uri. */
        void showSecureWeb(Uri uri, int detailId, int titleId, int positiveId, int negativeId);

        void showError(int code, String message);
    }

    interface Presenter {
        default void start() {
        }

        void unsubscribe();

        /** The user confirmed: applies auto top-up with the chosen source of funds. */
        void onComplete();

        default void onDetach() {
        }

        /** The 3-D Secure page came back to the Stripe return URL. */
        void handleStripeCallback(Uri stripeRedirectTo);
    }
}
