/*
 * Rx Consumer that ignores its value and turns on the progress indicator of the activity behind
 * the presenter's view. The type 0 branch and the default branch do the same thing.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import com.thoughtworks.ezlink.utils.UiUtils;

import io.reactivex.functions.Consumer;

public final class LoadingConsumer implements Consumer {
    public final int type;
    public final SOFTopupPresenter presenter;

    public LoadingConsumer(SOFTopupPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        SOFTopupPresenter presenter = this.presenter;
        switch (this.type) {
            case 0: {
                // presenter.view must be a SOFTopupActivity or the cast throws, and getClass()
                // throws NullPointerException on a null view before UiUtils is reached.
                SOFTopupActivity activity = (SOFTopupActivity) presenter.view;
                activity.getClass();
                UiUtils.setProgressVisible(activity, true);
                return;
            }
            default: {
                SOFTopupActivity activity = (SOFTopupActivity) presenter.view;
                activity.getClass();
                UiUtils.setProgressVisible(activity, true);
                return;
            }
        }
    }
}
