package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;

import io.reactivex.disposables.Disposable;

/**
 * Observer for the zipped load in loadData. Each outcome hides the progress shown in onSubscribe.
 */
class SOFAmountPresenter$1 extends BaseSingleObserver<String> {
    public final SOFAmountPresenter presenter;

    public SOFAmountPresenter$1(SOFAmountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(String result) {
        UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
        ((SOFAmountFragment) this.presenter.view).contentPage.setVisibility(0);
        ((SOFAmountFragment) this.presenter.view).retryPage.setVisibility(8);
    }

    @Override
    public final void handleError(Throwable throwable) {
        UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
        // Errors bring up the retry page rather than a plain error message.
        ErrorUtils.handleErrorWithCallbacks(throwable, this.presenter.view::showRetryPage, true);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), true);
        // Added to the presenter's compositeDisposable, the same one clearSubscriptions works on.
        this.presenter.compositeDisposable.add(disposable);
    }
}
