package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Add-card tip handler. It holds the fragment until unbind detaches this listener from its view.
 */
class AbtCardDetailFragment_ViewBinding$11 extends DebouncingOnClickListener {
    public final AbtCardDetailFragment fragment;

    public AbtCardDetailFragment_ViewBinding$11(AbtCardDetailFragment abtCardDetailFragment) {
        this.fragment = abtCardDetailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.clickAddCardTip();
    }
}
