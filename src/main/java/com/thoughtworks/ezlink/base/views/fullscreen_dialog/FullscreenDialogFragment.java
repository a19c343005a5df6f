/*
 * Builds a plain Dialog in a fullscreen, no-action-bar theme from the fragment's arguments,
 * stretches its window over the screen, and can schedule a self-dismissal on the dialog's decor
 * view. A dismissal first goes through DialogFragment's own handling, then reaches the public
 * listener.
 */
package com.thoughtworks.ezlink.base.views.fullscreen_dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

/**
 * A full-screen dialog showing the layout given in "args_layout_res"; when "args_duration" (ms) is
 * given it dismisses itself after that time, once started. onDismissListener hears the dismissal.
 */
public class FullscreenDialogFragment extends DialogFragment {
    public DialogInterface.OnDismissListener onDismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // With no arguments an empty bundle is read, so the layout id comes back as 0 and the
        // duration as 0, which skips the timer.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        dialog.setContentView(args.getInt("args_layout_res"));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        long duration = args.getLong("args_duration", 0L);
        // The delay counts from dialog creation, not from when it is shown: with "args_duration"
        // 3000 the check runs about 3 s after onCreateDialog; 0 or a missing key means no
        // auto-dismiss.
        if (duration > 0) {
            dialog.getWindow().getDecorView().postDelayed(() -> {
                // The runnable may fire after the fragment has stopped; the STARTED check skips
                // dismissal then, and dismissAllowingStateLoss avoids the state-loss exception if
                // state was already saved.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    dismissAllowingStateLoss();
                }
            }, duration);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first so DialogFragment finishes its own dismissal before the optional
        // listener hears of it.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
