package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on btn_open_nfc_outer to openNFC(); rapid repeat clicks are dropped by debouncing.
 */
class TopUpToNFCFragment_ViewBinding$2 extends DebouncingOnClickListener {

    public final TopUpToNFCFragment target;

    @Override
    public final void doClick(View view) {
        target.openNFC();
    }

    public TopUpToNFCFragment_ViewBinding$2(TopUpToNFCFragment topuptonfcfragment) {
        target = topuptonfcfragment;
    }
}
