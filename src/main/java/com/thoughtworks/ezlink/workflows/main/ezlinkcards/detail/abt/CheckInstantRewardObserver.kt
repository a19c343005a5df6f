/*
 * Handles an instant reward attempt: the subscription is tracked in the presenter's disposables,
 * errors are only logged, and a reward dialog appears only for a succeeded response.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.reward.TryInstantRewardResponse
import com.thoughtworks.ezlink.workflows.main.rewards.RewardDialog

import io.reactivex.disposables.Disposable

import timber.log.Timber

class CheckInstantRewardObserver(private val presenter: AbtCardDetailPresenter) : BaseSingleObserver<TryInstantRewardResponse>() {
    override fun handleError(e: Throwable) {
        // The user sees nothing when the attempt fails.
        Timber.e(e)
    }

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(instantRewardResponse: TryInstantRewardResponse) {
        if (instantRewardResponse.isSucceeded) {
            RewardDialog.show((presenter.view as AbtCardDetailFragment).context, instantRewardResponse)
        }
    }
}
