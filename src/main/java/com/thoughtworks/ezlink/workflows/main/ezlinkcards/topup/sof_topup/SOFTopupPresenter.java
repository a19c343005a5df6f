package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.data.source.DataSource;

/**
 * Presenter of SOFTopupActivity: the 3-D Secure page's return (talritix://stripe, with the payment
 * intent's client secret) goes to the top-up page shown in it.
 */
public class SOFTopupPresenter {
    public final SOFTopupActivity view;
    public final DataSource dataSource;

    public SOFTopupPresenter(SOFTopupActivity view, DataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public void handleUri(Uri uri) {
        Fragment page = view.getSupportFragmentManager().findFragmentById(R.id.container);
        String clientSecret = uri.getQueryParameter("payment_intent_client_secret");
        if (page instanceof BaseTopupFragment && clientSecret != null) {
            ((BaseTopupPresenter) ((BaseTopupFragment) page).getPresenter()).onPaylahRedirect(clientSecret);
        }
    }
}
