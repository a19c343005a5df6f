/*
 * Dialog with a caller-given title and message that offers to open this app's system settings
 * page, or to cancel. The values travel in the fragment arguments and are read back when the
 * dialog is built.
 */
package com.thoughtworks.ezlink.base.views;

import android.app.Dialog;
import android.os.Bundle;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.thoughtworks.ezlink.R;

public final class AppSettingDialogFragment extends DialogFragment {
    public static final int defaultRequestCode;

    /**
     * The settings request code is fixed at 1000; it is the code later passed to
     * startActivityForResult.
     */
    public static AppSettingDialogFragment newInstance(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_dialog_title", title);
        bundle.putString("extra_dialog_message", message);
        bundle.putInt("extra_dialog_rc_app_setting", 1000);
        AppSettingDialogFragment appSettingDialogFragment = new AppSettingDialogFragment();
        appSettingDialogFragment.setArguments(bundle);
        return appSettingDialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Every value comes from getArguments, so the fragment must be created with its arguments
        // set, as newInstance does.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getArguments().getString("extra_dialog_title"));
        builder.setMessage(getArguments().getString("extra_dialog_message"));

        // Settings opens this app's system settings page.
        builder.setPositiveButton(R.string.settings, (d, which) -> startActivityForResult(new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().getPackageName(), null)),
                getArguments().getInt("extra_dialog_rc_app_setting")));

        builder.setNegativeButton(R.string.cancel, (d, which) -> d.dismiss());
        Dialog dialog = builder.create();
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    static {
        defaultRequestCode = 0;
    }

}
