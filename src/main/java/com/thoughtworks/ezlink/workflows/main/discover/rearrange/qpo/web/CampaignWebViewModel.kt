/*
 * Claims a campaign reward from the server, at most one claim at a time. The flag is set before
 * the request, which runs on the io scheduler and reports on the ui scheduler. A succeeded
 * response is posted to reward, and an error clears the flag so a later success page can claim
 * again.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.reward.TryCampaignRewardRequest
import com.thoughtworks.ezlink.models.reward.TryCampaignRewardResponse
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/** A campaign page reached its success address: asks the server for the campaign's reward once. */
class CampaignWebViewModel(
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * Stays set after any response, succeeded or not, so later success pages send no further
     * claim. Only an error resets it.
     */
    private var tried = false
    val reward = MutableLiveData<TryCampaignRewardResponse>()

    fun tryReward(campaignId: String) {
        if (tried) return
        tried = true
        // An unsucceeded response neither posts to reward nor clears the flag.
        disposables.add(
            dataSource.tryCampaignReward(TryCampaignRewardRequest(campaignId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ if (it.isSucceeded) reward.value = it }, { tried = false })
        )
    }

    /**
     * Disposing ends a pending request, so its callbacks cannot touch reward after the view model
     * is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
