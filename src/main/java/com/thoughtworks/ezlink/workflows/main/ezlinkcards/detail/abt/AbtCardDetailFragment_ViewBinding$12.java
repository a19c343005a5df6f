package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Disable-add tip handler. The clicked view is not passed on to clickDisableAddTip.
 */
class AbtCardDetailFragment_ViewBinding$12 extends DebouncingOnClickListener {
    public final AbtCardDetailFragment fragment;

    public AbtCardDetailFragment_ViewBinding$12(AbtCardDetailFragment abtCardDetailFragment) {
        this.fragment = abtCardDetailFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.clickDisableAddTip();
    }
}
