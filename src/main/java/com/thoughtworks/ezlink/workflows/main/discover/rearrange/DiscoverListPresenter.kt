package com.thoughtworks.ezlink.workflows.main.discover.rearrange

import android.content.Intent
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.reward.TryInstantRewardRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.rewards.RewardDialog
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Loads the partner campaigns of the Discover tab from the server (again on pull-to-refresh and
 * on return to the tab), and tries the instant rewards the tab offers.
 */
class DiscoverListPresenter(
    val view: DiscoverListContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    val kycHelper: KycHelper
) : DiscoverListContract.Presenter {

    private val disposables = CompositeDisposable()

    fun start() {
        refresh()
    }

    fun onResume() {
        refresh()
    }

    fun refresh() {
        disposables.add(
            dataSource.getPartnerCampaignList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ campaigns ->
                    view.setRefreshing(false)
                    view.showCampaigns(campaigns)
                }, { error ->
                    view.setRefreshing(false)
                    ErrorUtils.handleErrorWithCallbacks(error, i(view, 5), true)
                })
        )
    }

    /**
     * Asks the server for the instant reward of [request]; a reward won is shown in the reward
     * dialog, nothing is shown when there is none, and a failure is only logged.
     */
    fun tryInstantReward(request: TryInstantRewardRequest) {
        disposables.add(
            dataSource.tryInstantReward(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (response.isSucceeded) {
                        RewardDialog.show((view as DiscoverListFragment).context, response)
                    }
                }, { error ->
                    Timber.e(error)
                })
        )
    }

    fun handleClickServiceWallet() {
        val fragment = view as DiscoverListFragment
        fragment.startActivity(Intent(fragment.requireContext(), EWalletDetailActivity::class.java))
    }

    fun onDestroy() {
        disposables.clear()
    }
}
