/*
 * Butter Knife binding for AbtTopupFailFragment. The constructor finds the close_img view and
 * sends its clicks to the fragment's onCloseClick, and unbind() undoes this once. A second call to
 * unbind throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class AbtTopupFailFragment_ViewBinding implements Unbinder {
    public AbtTopupFailFragment target;
    public View closeImg;

    @UiThread
    public AbtTopupFailFragment_ViewBinding(AbtTopupFailFragment abtTopupFailFragment, View view) {
        this.target = abtTopupFailFragment;
        // findRequiredView throws IllegalStateException if the layout has no close_img, so
        // construction fails instead of leaving closeImg null.
        View closeView = Utils.findRequiredView(view, R.id.close_img, "method 'onCloseClick'");
        this.closeImg = closeView;
        closeView.setOnClickListener(new CloseClickListener(abtTopupFailFragment));
    }

    @Override
    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing the listener drops its reference to the fragment, so the view no longer points
        // back to it.
        this.closeImg.setOnClickListener(null);
        this.closeImg = null;
    }

    /**
     * Calls onCloseClick on the fragment it was built with, and Butter Knife's debouncing drops a
     * repeat click that arrives before the listener re-enables.
     */
    static class CloseClickListener extends DebouncingOnClickListener {
        public final AbtTopupFailFragment target;

        public CloseClickListener(AbtTopupFailFragment abtTopupFailFragment) {
            this.target = abtTopupFailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.target.onCloseClick();
        }
    }
}
