/*
 * Fingerprint prompt that switches between three looks (default, success, wrong) by toggling
 * paired icon and message views bound from the layout through ButterKnife. Its main-looper handler
 * carries the delayed reset after a wrong scan, and the cancel and dismiss listeners clear that
 * handler so no reset runs after the dialog closes. The single button carries a cancel label and
 * goes to EnableBiometricPayClickListener with action 6.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener;

import com.thoughtworks.ezlink.R;

import java.util.List;

public class FingerPrintDialog extends AlertDialog {
    /**
     * Shared by showWrongState, showSuccessState and both close listeners, each of which empties
     * it with removeCallbacksAndMessages(null).
     */
    public final Handler handler;

    @BindViews({R.id.fingerprint_default, R.id.fingerprint_default_msg})
    List<View> defaultViews;

    @BindViews({R.id.fingerprint_success, R.id.fingerprint_success_msg})
    List<View> successViews;

    @BindViews({R.id.fingerprint_wrong, R.id.fingerprint_wrong_msg})
    List<View> wrongViews;

    public FingerPrintDialog(Context context, int titleResId, Callback callback) {
        super(context, R.style.DialogTheme);
        handler = new Handler(Looper.getMainLooper());
        setCancelable(true);

        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        View view = layoutInflaterFrom.inflate(R.layout.dialog_enable_biometric_pay_fingerprint, null);
        setView(view);
        // Binding must happen before showDefaultState below, because the view lists are null until
        // then.
        ButterKnife.bind(this, view);

        setTitle(titleResId);
        String cancelLabel = context.getString(R.string.cancel);
        // Placed in the positive slot with a cancel label; action code 6 tells the shared click
        // listener what to do.
        setButton(DialogInterface.BUTTON_POSITIVE, cancelLabel, new EnableBiometricPayClickListener(callback, 6));
        setOnCancelListener(new DialogCancelListener(this, callback, 0));
        setOnDismissListener(new DialogDismissListener(this, 0));
        showDefaultState();
    }

    /**
     * Hidden views take no layout space.
     */
    public static void hideViews(List list) {
        for (Object obj : list) {
            ((View) obj).setVisibility(View.GONE);
        }
    }

    public static void showViews(List list) {
        for (Object obj : list) {
            ((View) obj).setVisibility(View.VISIBLE);
        }
    }

    public final void showDefaultState() {
        showViews(defaultViews);
        hideViews(successViews);
        hideViews(wrongViews);
    }

    public final void showWrongState() {
        // Clearing first means repeated failures restart the 1500 ms timer, so an earlier reset
        // cannot cut the new wrong look short.
        handler.removeCallbacksAndMessages(null);

        hideViews(defaultViews);
        hideViews(successViews);
        showViews(wrongViews);

        handler.postDelayed(new DialogResetTask(this, 0), 1500);

        // getSystemService can return null here; the 100 ms pulse is skipped then.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    public final void showSuccessState() {
        // Drops any pending reset left by a failed attempt, so the success look stays.
        handler.removeCallbacksAndMessages(null);

        hideViews(defaultViews);
        hideViews(wrongViews);
        showViews(successViews);
    }

    public interface Callback {
        void onCancelled();
    }

    public static final int KIND = 0;

}
