/*
 * Butter Knife binding for AbtTopupSucessFragment. The constructor fills the balance text and
 * bad-debt banner fields and sends clicks on done_tv to clickDone, and unbind() clears the fields
 * and the listener. The binding serves one target, and a second unbind throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.notification.StaticBannerView;

public final class AbtTopupSucessFragment_ViewBinding implements Unbinder {
    public AbtTopupSucessFragment target;
    public View topUpDone;

    @UiThread
    public AbtTopupSucessFragment_ViewBinding(AbtTopupSucessFragment abtTopupSucessFragment, View view) {
        this.target = abtTopupSucessFragment;
        int ignored = 0;
        // balance_tv and bad_debt_notice_banner are looked up with findViewById. Only done_tv
        // (clickDone's view) goes through findRequiredView.
        abtTopupSucessFragment.balanceTv = (TextView) Utils.castView(view.findViewById(R.id.balance_tv), R.id.balance_tv, "field 'balanceTv'", TextView.class);
        // Utils.castView throws IllegalStateException if a found view is not a TextView or
        // StaticBannerView, while a null from findViewById stays null.
        abtTopupSucessFragment.badDebtNoticeBanner = (StaticBannerView) Utils.castView(view.findViewById(R.id.bad_debt_notice_banner), R.id.bad_debt_notice_banner, "field 'badDebtNoticeBanner'", StaticBannerView.class);
        // Only done_tv is kept on the binding, as topUpDone, because unbind() needs it to remove
        // the click listener. The other two views are held only by the fragment.
        View doneView = Utils.findRequiredView(view, R.id.done_tv, "method 'clickDone'");
        this.topUpDone = doneView;
        doneView.setOnClickListener(new DoneClickListener(abtTopupSucessFragment));
    }

    @Override
    public final void unbind() {
        AbtTopupSucessFragment abtTopupSucessFragment = this.target;
        if (abtTopupSucessFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            abtTopupSucessFragment.balanceTv = null;
            abtTopupSucessFragment.badDebtNoticeBanner = null;
            // The listener is removed before the reference is dropped, because it holds the
            // fragment and would otherwise keep the view pointing at it.
            this.topUpDone.setOnClickListener(null);
            this.topUpDone = null;
        }
    }

    /**
     * Calls clickDone on the fragment it was built with, and Butter Knife's debouncing drops a
     * repeat click that arrives before the listener re-enables.
     */
    static class DoneClickListener extends DebouncingOnClickListener {
        public final AbtTopupSucessFragment target;

        public DoneClickListener(AbtTopupSucessFragment abtTopupSucessFragment) {
            this.target = abtTopupSucessFragment;
        }

        @Override
        public final void doClick(View view) {
            this.target.clickDone();
        }
    }
}
