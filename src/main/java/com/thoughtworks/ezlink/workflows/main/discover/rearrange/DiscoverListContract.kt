/*
 * The Discover tab's view can be sent a campaign list and told whether it is refreshing. The
 * presenter role declares nothing.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange

import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign

/** The Discover tab: services and partner campaigns. */
interface DiscoverListContract {
    interface View {
        fun showCampaigns(campaigns: List<Campaign>)
        fun setRefreshing(refreshing: Boolean)
    }

    interface Presenter
}
