package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the done button, so repeated taps in quick succession call clickDone only
 * once.
 */
class AbtTopupSucessFragment_ViewBinding$1 extends DebouncingOnClickListener {
    public final AbtTopupSucessFragment target;

    public AbtTopupSucessFragment_ViewBinding$1(AbtTopupSucessFragment abtTopupSucessFragment) {
        this.target = abtTopupSucessFragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickDone();
    }
}
