/*
 * Presents the ad hoc NFC helper dialog, which closes on its lets_go button. onCreate fetches the
 * user profile data source from the application component. onCreateDialog inflates the layout and
 * binds its click handler, and each onResume turns on the ad hoc top-up helper through that data
 * source. onStart sizes the dialog window, and onDestroy releases the bindings made in
 * onCreateDialog.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;

public class AdhocNFCHelperDialogFragment extends DialogFragment {
    public UserProfileDataSource userProfileDataSource;
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userProfileDataSource = ((TalriTixApplication) requireActivity().getApplicationContext()).appComponent.getUserProfileDataSource();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to the dialog repeats the call.
        this.userProfileDataSource.enableAdhocTopupHelper();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_adhoc_nfc_helper, null);
        this.unbinder = ButterKnife.bind(this, contentView);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(contentView);
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets the dialog be added even after the host has saved its state,
        // where a plain commit would throw; the dialog may then not be restored.
        ft.commitAllowingStateLoss();
    }

    @OnClick({R.id.lets_go})
    public void close() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Width is 78% of the screen width, truncated; on a 1080 px wide screen that gives
                // 842 px. Height -2 is WRAP_CONTENT.
                window.setLayout((int) (((double) displayMetrics.widthPixels) * 0.78d), -2);
                // A transparent window background leaves only the inflated layout visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }
}
