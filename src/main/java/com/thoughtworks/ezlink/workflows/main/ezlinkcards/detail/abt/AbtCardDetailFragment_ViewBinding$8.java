package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Balance status tip handler. It reuses handleTopup, so a change there affects both views.
 */
class AbtCardDetailFragment_ViewBinding$8 extends DebouncingOnClickListener {
    public final AbtCardDetailFragment fragment;

    public AbtCardDetailFragment_ViewBinding$8(AbtCardDetailFragment abtCardDetailFragment) {
        this.fragment = abtCardDetailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.handleTopup();
    }
}
