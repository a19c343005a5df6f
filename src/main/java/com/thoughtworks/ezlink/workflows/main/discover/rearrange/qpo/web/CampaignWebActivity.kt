/*
 * Shows a partner campaign page in the shared web view screen and watches each page change. The
 * first address that meets the campaign's success rule starts the view model's reward claim. A
 * succeeded response reaches a MultiResultObserver built with code 1. Because the view model is
 * lazy, nothing observes the reward until a success page is seen.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web

import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alipay.iap.android.loglite.result.MultiResultObserver
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * Shows a partner campaign's web page (extras args_title, args_url, args_campaign). When the page reaches the campaign's
 * success address, the reward is claimed and returned as this screen's result.
 */
class CampaignWebActivity : WebViewActivity() {

    /**
     * Built through a factory that takes the app component's data source and schedulers. It is
     * scoped to this activity, so recreation reuses the same instance and its claim flag.
     */
    private val viewModel: CampaignWebViewModel by lazy {
        val appComponent = (applicationContext as TalriTixApplication).appComponent
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CampaignWebViewModel(appComponent.dataSource(), appComponent.schedulerProvider()) as T
        })[CampaignWebViewModel::class.java].also { it.reward.observe(this, MultiResultObserver(this, 1)) }
    }

    override fun onHistoryUpdated(webView1: WebView, url: String) {
        val campaign = intent.getParcelableExtra<Campaign>("args_campaign") ?: return
        val success = campaign.successUrlReg.takeIf { it.isNotEmpty() }?.let { Regex(it).containsMatchIn(url) }
            ?: (campaign.successUrl.isNotEmpty() && url.startsWith(campaign.successUrl))
        if (success) viewModel.tryReward(campaign.id)
    }
}
