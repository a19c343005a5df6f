package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Topup button handler. The balance status tip is bound to the same handleTopup method.
 */
class AbtCardDetailFragment_ViewBinding$7 extends DebouncingOnClickListener {
    public final AbtCardDetailFragment fragment;

    public AbtCardDetailFragment_ViewBinding$7(AbtCardDetailFragment abtCardDetailFragment) {
        this.fragment = abtCardDetailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.handleTopup();
    }
}
