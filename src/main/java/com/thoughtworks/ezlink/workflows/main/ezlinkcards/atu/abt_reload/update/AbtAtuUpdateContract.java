package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import android.net.Uri;

/** Changing the amount or the source of funds of an account-based card's auto-reload. */
public interface AbtAtuUpdateContract {
    interface View {
        void showSuccess();

        /** messages from the server, else the text of messageId. */
        void showFailure(String[] messages, Integer messageId);

        /** 3-D Secure: the bank's page the user must pass. */
        void openAuthorizationUrl(Uri authorizationUrl);

        void showError(Throwable error);
    }

    interface Presenter {
        void start();

        void unsubscribe();
    }
}
