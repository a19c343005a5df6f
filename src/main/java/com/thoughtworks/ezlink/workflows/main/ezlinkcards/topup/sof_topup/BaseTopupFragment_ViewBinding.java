/*
 * Looks up each of the top-up fragment's views in the inflated layout, stores them on the
 * fragment, and wires the pay and retry buttons to pay() and retry(). The constructor must run
 * after the layout is inflated; a missing id or a view of the wrong type throws
 * IllegalStateException naming the field. unbind() undoes all of it, and a second call throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.widget.SmallTalritixCardView;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofChooseView;

/**
 * Binds the top-up screen's views; pay_now goes to pay() and retry_page to retry(). Every view is
 * required.
 */
public class BaseTopupFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind(), which makes this field the already-unbound marker.
     */
    public BaseTopupFragment target;
    /**
     * Kept so unbind() can remove the click listener after target.payButton is cleared.
     */
    public View payView;
    public View retryView;

    @UiThread
    public BaseTopupFragment_ViewBinding(final BaseTopupFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.smallCardView = Utils.findRequiredViewAsType(source, R.id.card_small_view, "field 'smallCardView'", SmallTalritixCardView.class);
        target.sofChooseView = Utils.findRequiredViewAsType(source, R.id.sof_choose_view, "field 'sofChooseView'", SofChooseView.class);
        target.topUpAmountRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_up_amount_recyclerview, "field 'topUpAmountRecyclerView'", RecyclerView.class);
        target.totalAmountView = Utils.findRequiredViewAsType(source, R.id.top_up_total_amount, "field 'totalAmountView'", EditText.class);
        target.enterAmountTipTv = Utils.findRequiredViewAsType(source, R.id.enter_amount_hint_tv, "field 'enterAmountTipTv'", TextView.class);
        target.payTipTv = Utils.findRequiredViewAsType(source, R.id.pay_tip_tv, "field 'payTipTv'", TextView.class);
        target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'tvWalletBalance'", TextView.class);
        target.contentPage = Utils.findRequiredViewAsType(source, R.id.content_page, "field 'contentPage'", ViewGroup.class);
        // One lookup serves both as the payButton field and as the click target. The description
        // names both, so a missing id reports the field and the method together.
        View view = Utils.findRequiredView(source, R.id.pay_now, "field 'payButton' and method 'pay'");
        target.payButton = Utils.castView(view, R.id.pay_now, "field 'payButton'", Button.class);
        payView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
        // resets it, so a quick double tap calls pay() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.retry_page, "field 'retryPage' and method 'retry'");
        target.retryPage = Utils.castView(view, R.id.retry_page, "field 'retryPage'", ViewGroup.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared while the fragment is still reachable for nulling
        // its views.
        BaseTopupFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any second unbind() call hit the exception
        // above.
        this.target = null;
        target.toolbar = null;
        target.smallCardView = null;
        target.sofChooseView = null;
        target.topUpAmountRecyclerView = null;
        target.totalAmountView = null;
        target.enterAmountTipTv = null;
        target.payTipTv = null;
        target.tvWalletBalance = null;
        target.contentPage = null;
        target.payButton = null;
        target.retryPage = null;
        // Removing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it alive.
        payView.setOnClickListener(null);
        payView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
