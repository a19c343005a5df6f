package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup;

import android.net.Uri;

/** Setting up auto-reload (ATU) of an account-based card. */
public interface AbtAtuSetupContract {
    interface View {
        void showSuccess();

        /** messages from the server, else the text of messageId. */
        void showFailure(String[] messages, Integer messageId);

        /** 3-D Secure: the bank's page the user must pass. */
        void openAuthorizationUrl(Uri authorizationUrl);

        void showError(int code, String message);
    }

    interface Presenter {
    }
}
