package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the close image, so repeated taps in quick succession call onCloseClick only
 * once.
 */
class AbtTopupFailFragment_ViewBinding$1 extends DebouncingOnClickListener {
    public final AbtTopupFailFragment target;

    public AbtTopupFailFragment_ViewBinding$1(AbtTopupFailFragment abtTopupFailFragment) {
        this.target = abtTopupFailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onCloseClick();
    }
}
