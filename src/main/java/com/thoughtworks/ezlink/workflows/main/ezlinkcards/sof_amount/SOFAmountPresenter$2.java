package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.content.Intent;
import android.view.ViewGroup;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.sof.dda.AddDdaSofActivity;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaLimitationResponse;

import io.reactivex.disposables.Disposable;

/**
 * Handles a DDA limitation check. Progress shows while it is pending, then either a limit message
 * appears or the DDA setup screen opens.
 */
class SOFAmountPresenter$2 extends BaseSingleObserver<DdaLimitationResponse> {
    public final SOFAmountPresenter presenter;

    public SOFAmountPresenter$2(SOFAmountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleError(Throwable throwable) {
        UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
        // Unlike the load observer, errors here go to showError, not the retry page.
        ErrorUtils.handleErrorWithCallbacks(throwable, this.presenter.view::showError, true);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), true);
        this.presenter.compositeDisposable.add(disposable);
    }

    @Override
    public final void onSuccess(DdaLimitationResponse ddaLimitationResponse) {
        UiUtils.setProgressVisible(((SOFAmountFragment) this.presenter.view).getActivity(), false);
        SOFAmountFragment fragment = (SOFAmountFragment) this.presenter.view;
        // At the limit, a dismissible message bar is shown over the activity's content view and no
        // screen is launched.
        if (ddaLimitationResponse.getReachLimitation()) {
            NotificationBarsView.Companion companion = NotificationBarsView.Companion;
            companion.showMessagesWithDismiss((ViewGroup) fragment.requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), new String[]{fragment.getString(R.string.sof_with_dda_count_limitation)}, NotificationBarsView.snackbarLayoutRes, NotificationBarsView.mediumOffset);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), AddDdaSofActivity.class);
        // Launched through the fragment's addDdaSofLauncher rather than a direct startActivity.
        fragment.addDdaSofLauncher.launch(intent);
    }
}
