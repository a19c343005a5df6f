package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Partner campaigns: one campaign's detail for its screen ([campaignData]), and the campaign to
 * open in the game screen ([campaigns], emitted when the user picks one).
 */
class CampaignViewModel(
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val campaignData = MutableLiveData<Campaign>()
    val campaigns = MutableLiveData<Campaign>()
    val fetchCampaignSuccess = MutableLiveData<Campaign>()
    val fetchCampaignFailure = MutableLiveData<UIStatus>()
    val applyGuestLinkSuccess = MutableLiveData<GuestCardLinkParsedResponse>()
    val applyGuestLinkFailure = MutableLiveData<UIStatus>()

    fun fetchCampaign(campaignId: String) {
        disposables.add(
            dataSource.getPartnerCampaign(campaignId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    campaignData.value = it
                    fetchCampaignSuccess.value = it
                }, { error ->
                    ErrorUtils.dispatchError(error, { fetchCampaignFailure.value = UIStatus(1, it) },
                        { fetchCampaignFailure.value = UIStatus(2, null) },
                        { fetchCampaignFailure.value = UIStatus(3, null) },
                        { fetchCampaignFailure.value = UIStatus(4, null) }, true)
                })
        )
    }

    /** Opens [campaign]'s game page, or reports that the campaign has no page. */
    fun openCampaign(campaign: Campaign) {
        if (campaign.campaignUrl.isNotEmpty()) {
            campaigns.value = campaign
            applyGuestLinkSuccess.value = GuestCardLinkParsedResponse(campaign, campaign.campaignUrl)
        } else {
            applyGuestLinkFailure.value = UIStatus(4, null)
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
