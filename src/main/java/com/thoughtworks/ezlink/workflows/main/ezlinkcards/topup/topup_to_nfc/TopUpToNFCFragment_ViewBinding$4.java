package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on add_card_to_my_account to clickAddCardToMyAccount(); rapid repeat clicks are
 * dropped by debouncing.
 */
class TopUpToNFCFragment_ViewBinding$4 extends DebouncingOnClickListener {

    public final TopUpToNFCFragment target;

    @Override
    public final void doClick(View view) {
        target.clickAddCardToMyAccount();
    }

    public TopUpToNFCFragment_ViewBinding$4(TopUpToNFCFragment topuptonfcfragment) {
        target = topuptonfcfragment;
    }
}
