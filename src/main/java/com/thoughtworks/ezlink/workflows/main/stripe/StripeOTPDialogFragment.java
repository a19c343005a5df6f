/*
 * Shows a card-verification prompt whose OK button opens the in-app web view at the authentication
 * URL passed in the fragment arguments. onCreate must run before onCreateDialog, because it sets
 * authUrl and firebaseHelper, which the dialog uses. Building the dialog logs an analytics event,
 * and showing it hides the host activity's progress indicator.
 */
package com.thoughtworks.ezlink.workflows.main.stripe;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.FirebaseHelper;

public class StripeOTPDialogFragment extends DialogFragment {
    public static final int NO_CONTAINER_ID = 0;

    public Uri authUrl;
    public FirebaseHelper firebaseHelper;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a Uri under "EXTRA_AUTH_URL"; without arguments this line
        // throws, and a missing entry leaves authUrl null, which fails only when OK calls
        // toString.
        authUrl = getArguments().getParcelable("EXTRA_AUTH_URL");
        firebaseHelper =
                TalriTixApplication.get(requireContext()).appComponent
                                 .firebaseHelper();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Logged on every dialog creation, including when the fragment is recreated after a
        // configuration change.
        firebaseHelper.logSimpleEvent("Stripe_3DS_verification_popup");
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.stripe_otp_title);
        builder.setMessage(R.string.stripe_otp_message);
        builder.setPositiveButton(android.R.string.ok, (d, which) -> startActivity(
                new Intent(requireContext(), WebViewActivity.class).putExtra("args_url", authUrl.toString())));
        builder.setNegativeButton(android.R.string.cancel, new com.alipay.iap.android.loglite.dialog2.DismissClickListener(24));

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Deferred to the show listener so any spinner shown while the payment request runs stays
        // visible until the prompt actually appears.
        dialog.setOnShowListener(d -> UiUtils.setProgressVisible(requireActivity(), false));

        return dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // A plain commit, so callers must invoke show before the host's state is saved or the
        // commit throws.
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

}
