package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Info icon handler. The info label listener calls the same changeBalanceInfoVisibility, so both
 * toggle one state.
 */
class AbtCardDetailFragment_ViewBinding$4 extends DebouncingOnClickListener {
    public final AbtCardDetailFragment fragment;

    public AbtCardDetailFragment_ViewBinding$4(AbtCardDetailFragment abtCardDetailFragment) {
        this.fragment = abtCardDetailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.changeBalanceInfoVisibility();
    }
}
