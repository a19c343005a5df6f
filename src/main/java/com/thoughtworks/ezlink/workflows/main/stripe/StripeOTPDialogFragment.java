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

import com.alipay.iap.android.loglite.p3.b;
import com.alipay.iap.android.loglite.t7.a;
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
        // Arguments must be set before the fragment is created; otherwise getArguments() returns
        // null and this line throws.
        authUrl = getArguments().getParcelable("EXTRA_AUTH_URL");
        firebaseHelper =
                TalriTixApplication.get(requireContext()).appComponent
                                 .firebaseHelper();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Runs again whenever the dialog is recreated, such as after a configuration change, so
        // this event can be logged more than once.
        firebaseHelper.logEvent("Stripe_3DS_verification_popup");
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.g(R.string.stripe_otp_title);
        builder.b(R.string.stripe_otp_message);
        builder.e(android.R.string.ok, new a(this, 2));
        builder.c(android.R.string.cancel, new b(24));

        final AlertDialog dialog = builder.a();
        // Touching outside does not dismiss the dialog, so the user has to choose one of its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new com.alipay.iap.android.loglite.n3.b(this, 5));

        return dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        final FragmentTransaction transaction = manager.d();
        transaction.h(NO_CONTAINER_ID, this, tag, 1);
        transaction.e();
    }

}
