package com.thoughtworks.ezlink.base.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alipay.iap.android.loglite.dialog2.b;
import com.thoughtworks.ezlink.R;

public final class AppSettingDialogFragment extends DialogFragment {
    public static final int defaultRequestCode;

    /**
     * Title and message travel in the arguments bundle, so they survive the fragment being
     * recreated. The request code stored here is always 1000.
     */
    public static AppSettingDialogFragment newInstance(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_dialog_title", str);
        bundle.putString("extra_dialog_message", str2);
        bundle.putInt("extra_dialog_rc_app_setting", 1000);
        AppSettingDialogFragment appSettingDialogFragment = new AppSettingDialogFragment();
        appSettingDialogFragment.setArguments(bundle);
        return appSettingDialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        builder.a.d = getArguments().getString("extra_dialog_title");
        String string = getArguments().getString("extra_dialog_message");
        AlertController.AlertParams alertParams = builder.a;
        alertParams.f = string;

        builder.e(R.string.settings, new com.alipay.iap.android.loglite.g3.a(this, 0));

        builder.c(R.string.cancel, new b(0));
        Dialog dialog = builder.a();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    static {
        defaultRequestCode = 0;
    }

}
