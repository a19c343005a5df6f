package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import android.view.View;
import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.PayLahException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * Serves two roles. As an Rx Consumer the target must be a String message. As an Action2 it must
 * be a BaseTopupContract.View backed by a BaseTopupFragment, or the cast throws.
 */
public final class TopupFailureHandler implements Action2, Consumer {
    public final Object target;

    public TopupFailureHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        throw Exceptions.propagate(new PayLahException((String) this.target));
    }

    @Override
    public final void apply(Object obj, Object message) {
        // Hides the content and shows the retry page
        BaseTopupFragment fragment = (BaseTopupFragment) ((BaseTopupContract.View) this.target);
        // Only the retry page stays on screen.
        fragment.contentPage.setVisibility(View.GONE);
        fragment.retryPage.setVisibility(View.VISIBLE);
    }
}
