/*
 * Generated ButterKnife binding for the congrats fragment: the constructor assigns the five bound
 * views and attaches a debounced close handler, and unbind nulls those fields and detaches the
 * handler. A second unbind call throws instead of doing nothing.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant.congrats;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class EWalletCongratsFragment_ViewBinding implements Unbinder {

    public EWalletCongratsFragment target;
    public View closeView;

    @UiThread
    public EWalletCongratsFragment_ViewBinding(
            final EWalletCongratsFragment target,
            View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the layout or the view
        // has the wrong type, so layout changes fail at bind time rather than as null views later.
        target.merchantAmount = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.merchant_amount, "field 'merchantAmount'"), R.id.merchant_amount, "field 'merchantAmount'", TextView.class);
        target.merchantName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.merchant_name, "field 'merchantName'"), R.id.merchant_name, "field 'merchantName'", TextView.class);
        target.displayTxnDateTime = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.display_txn_date_time, "field 'displayTxnDateTime'"), R.id.display_txn_date_time, "field 'displayTxnDateTime'", TextView.class);
        target.fingerprintText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fingerprint_text, "field 'fingerprintText'"), R.id.fingerprint_text, "field 'fingerprintText'", TextView.class);
        // fingerprint_switch must be a SwitchCompat, and castView rejects any other view type.
        target.fingerprintSwitch = (SwitchCompat) Utils.castView(Utils.findRequiredView(source, R.id.fingerprint_switch, "field 'fingerprintSwitch'"), R.id.fingerprint_switch, "field 'fingerprintSwitch'", SwitchCompat.class);
        View tmpCloseView = Utils.findRequiredView(source, R.id.close_img, "method 'onCloseClick'");
        closeView = tmpCloseView;
        // The debounced listener drops taps that follow the first too quickly, so close runs once
        // per burst of taps.
        tmpCloseView.setOnClickListener( new DebouncingOnClickListener() {
                    @Override
                    public final void doClick(View v) {
                        target.onCloseClick();
                    }
                });
    }

    @Override
    public final void unbind() {
        EWalletCongratsFragment tmpTarget = this.target;
        if (tmpTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target marks the binding as used, which the null check above relies on.
        this.target = null;

        tmpTarget.merchantAmount = null;
        tmpTarget.merchantName = null;
        tmpTarget.displayTxnDateTime = null;
        tmpTarget.fingerprintText = null;
        tmpTarget.fingerprintSwitch = null;

        // Detaching the listener releases the anonymous class's reference to the fragment;
        // closeView is kept only for this step.
        closeView.setOnClickListener(null);
        closeView = null;
    }

}
