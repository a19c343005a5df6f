/*
 * Generated ButterKnife binding for the payment failure fragment: the constructor finds the error
 * message view and the retry and close views in the inflated layout, and unbind undoes that. The
 * two clickable views are kept only so unbind can detach their listeners.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class EWalletPaymentFailFragment_ViewBinding implements Unbinder {

    public EWalletPaymentFailFragment target;
    public View retryView;
    public View closeView;

    @UiThread
    public EWalletPaymentFailFragment_ViewBinding(
            final EWalletPaymentFailFragment target,
            View source) {
        this.target = target;

        // findRequiredView throws with a message naming the field if the id is missing from the
        // layout, and castView throws if the view is not a TextView.
        target.errorMessageTv = (TextView) Utils.castView(
                Utils.findRequiredView(source, R.id.error_message, "field 'errorMessageTv'"),
                R.id.error_message,
                "field 'errorMessageTv'",
                TextView.class);
        View view = Utils.findRequiredView(source, R.id.retry_tv, "method 'onRetryClick'");
        this.retryView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start two
        // retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onRetryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_img, "method 'onCloseClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public final void unbind() {
        EWalletPaymentFailFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.errorMessageTv = null;
        // Clearing the listeners drops the anonymous listeners' references to the fragment.
        this.retryView.setOnClickListener(null);
        this.retryView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
