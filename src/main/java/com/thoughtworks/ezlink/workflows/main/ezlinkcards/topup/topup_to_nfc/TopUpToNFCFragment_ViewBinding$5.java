package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on having_trouble to goToTroubleShootingPage(); rapid repeat clicks are dropped by
 * debouncing.
 */
class TopUpToNFCFragment_ViewBinding$5 extends DebouncingOnClickListener {

    public final TopUpToNFCFragment target;

    @Override
    public final void doClick(View view) {
        target.goToTroubleShootingPage();
    }

    public TopUpToNFCFragment_ViewBinding$5(TopUpToNFCFragment topuptonfcfragment) {
        target = topuptonfcfragment;
    }
}
