package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on sim_retry to retrySimUpdate(); rapid repeat clicks are dropped by debouncing.
 */
class TopUpToNFCFragment_ViewBinding$3 extends DebouncingOnClickListener {

    public final TopUpToNFCFragment target;

    @Override
    public final void doClick(View view) {
        target.retrySimUpdate();
    }

    public TopUpToNFCFragment_ViewBinding$3(TopUpToNFCFragment topuptonfcfragment) {
        target = topuptonfcfragment;
    }
}
