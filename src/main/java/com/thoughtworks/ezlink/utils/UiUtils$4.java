package com.thoughtworks.ezlink.utils;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.thoughtworks.ezlink.base.views.fullscreen_dialog.FullscreenDialogFragment;

/**
 * Runs on every ON_START, when the fragment's dialog exists, so a restarted dialog stays
 * non-cancelable.
 */
class UiUtils$4 implements LifecycleObserver {
	public final FullscreenDialogFragment  fragment;

	public UiUtils$4(FullscreenDialogFragment fullscreendialogfragment) {
		fragment = fullscreendialogfragment;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		DialogFragment dialogfragment = fragment;
		Dialog dialog = dialogfragment.getDialog();
		// Blocks back and cancel; the next call also ignores taps outside the dialog.
		dialog.setCancelable(false);

		dialogfragment = fragment;
		dialog = dialogfragment.getDialog();
		dialog.setCanceledOnTouchOutside(false);
	}
}
