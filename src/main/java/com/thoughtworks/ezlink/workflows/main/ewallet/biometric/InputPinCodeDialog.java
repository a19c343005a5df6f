/*
 * Collects the payment PIN and reports to its Callback: onPinEntered from the text watcher,
 * onForgotPin from the forgot link, and onPinCancelled from the shared cancel listener with kind
 * 1. showError and hideError switch the area under the input between a progress row and an error
 * row. showError also posts a DialogResetTask on the PinInput that empties the field after one
 * second.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alipay.iap.android.loglite.biometric4.InputPinCodeClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.input.PinInput;
import com.thoughtworks.ezlink.utils.UiUtils;

import java.util.List;

/**
 * Bottom sheet for entering the payment PIN. PinInputWatcher submits the PIN as soon as all
 * digits are typed.
 */
public class InputPinCodeDialog extends BottomSheetDialog {

    @BindView(R.id.pin_code)
    PinInput pinCodeView;

    @BindView(R.id.error_message)
    TextView errorMsgView;

    @BindView(R.id.forgot_pin)
    View forgotPinView;

    @BindView(R.id.title)
    TextView title;

    /**
     * The progress bar and verify message are shown or hidden together as one row.
     */
    @BindViews({R.id.progress_bar, R.id.verify_msg})
    List<View> progressViews;

    public InputPinCodeDialog(Context context, Callback callback) {
        // Falls back to the enter_payment_pin title when the caller gives none.
        this(context, callback, R.string.enter_payment_pin);
    }

    public InputPinCodeDialog(Context context, Callback callback, int titleResId) {
        super(context);
        setContentView(R.layout.dialog_enable_biometric_pay_input_pin);
        // Binds against the window's decor view because the content came from setContentView; this
        // must come before any bound field is used below.
        ButterKnife.bind(this, getWindow().getDecorView());

        UiUtils.showSoftInputDelayed(getContext(), pinCodeView);
        // The watcher holds the callback directly, so a completed PIN is reported without going
        // through the dialog.
        pinCodeView.addTextChangedListener(new PinInputWatcher(this, callback));
        setOnCancelListener(new DialogCancelListener(this, callback, 1));
        setOnDismissListener(new DialogDismissListener(this, 1));
        forgotPinView.setOnClickListener(new InputPinCodeClickListener(callback));
        title.setText(titleResId);
    }

    public final void showError(String msg) {
        for (View view : progressViews) {
            // The progress views keep their space, so the sheet does not resize.
            view.setVisibility(View.INVISIBLE);
        }
        errorMsgView.setVisibility(View.VISIBLE);
        forgotPinView.setVisibility(View.VISIBLE);
        errorMsgView.setText(msg);
        // Posted on the PinInput, so it runs on that view's handler, which both close listeners
        // clear; after 1000 ms it empties the field and returns it to the normal state.
        pinCodeView.postDelayed(new DialogResetTask(this, 1), 1000);

        pinCodeView.showError();
        pinCodeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shaking_n_wobble));
    }

    public final void hideError() {
        // INVISIBLE keeps each row's height, so switching between error and progress does not
        // shift the PIN input.
        errorMsgView.setVisibility(View.INVISIBLE);
        forgotPinView.setVisibility(View.INVISIBLE);
        for (View view : progressViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface Callback {
        void onPinCancelled();

        void onForgotPin();

        void onPinEntered(String pin);
    }

    public static final int KIND = 0;

    static class PinInputWatcher implements TextWatcher {

        public final InputPinCodeDialog dialog;
        public final InputPinCodeDialog.Callback callback;

        public PinInputWatcher(InputPinCodeDialog dialog, InputPinCodeDialog.Callback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                // 4 is View.INVISIBLE: typing hides the message but keeps its space, while the
                // forgot link stays visible.
                dialog.errorMsgView.setVisibility(4);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Fires only when the length equals the digit count exactly; for example, on a
            // six-digit input it fires on the sixth digit. Shorter or longer text does not submit,
            // and neither does the empty text left by the reset task.
            if (charSequence.length() == dialog.pinCodeView.getCount()) {
                callback.onPinEntered(charSequence.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // 什么也不用做
        }
    }
}
