/*
 * Declares final, typed references to seven views of the activity_wallet_payment_result layout,
 * plus a factory that inflates it without a parent. The constructor stores the views a subclass
 * supplies and passes 0 observable local fields to ViewDataBinding, matching LOCAL_FIELD_COUNT.
 * inflate uses the default binding component with attachToRoot false.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWalletPaymentResultBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final Button payButton;

    public final ImageView statusIcon;

    public final LinearLayout stepLayout;

    public final Toolbar toolbar;

    public final TextView statusText;

    public final TextView amountText;

    public final TextView payeeText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The three trailing TextView parameters share a type, so passing them in another order
     * compiles but wires the wrong text views.
     */
    public ActivityWalletPaymentResultBinding(Object _bindingComponent, View _root,
            Button payButton, ImageView statusIcon, LinearLayout stepLayout, Toolbar toolbar,
            TextView statusText, TextView amountText, TextView payeeText) {
        super(_bindingComponent, _root, 0);
        this.payButton = payButton;
        this.statusIcon = statusIcon;
        this.stepLayout = stepLayout;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.amountText = amountText;
        this.payeeText = payeeText;
    }

    public static ActivityWalletPaymentResultBinding inflate(LayoutInflater inflater) {
        // Leaves attaching the returned root to the caller.
        return ViewDataBinding.<ActivityWalletPaymentResultBinding>inflateInternal(inflater, R.layout.activity_wallet_payment_result, null, false, DataBindingUtil.getDefaultComponent());
    }
}
