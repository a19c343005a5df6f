/*
 * Turns a clicked campaign into a launch of CampaignActivity from the fragment's activity, passing
 * the campaign's first component as the EXTRA_CAMPAIGN_ID extra. Branch 0 only opens the screen;
 * any other branch value also logs a game_banner_clicked event before opening it.
 */
package com.alipay.iap.android.loglite.listeners2

import android.content.Intent
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListFragment
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity

/** Opens the clicked campaign; [branch] selects whether the banner click is also logged. */
class CampaignClickAction(val fragment: DiscoverListFragment, val branch: Int) :
    Action1<Any?> {
    override fun apply(data: Any?) {
        when (branch) {
            0 -> {
                // Throws ClassCastException when data is not a Campaign, and smart-casts data for
                // the destructuring below.
                data as Campaign
                fragment.run {
                    // Destructuring takes component1 of Campaign; that value becomes the campaign
                    // id extra.
                    val (name) = data
                    val intent =
                        Intent(requireActivity(), CampaignActivity::class.java).apply {
                            putExtra("EXTRA_CAMPAIGN_ID", name)
                        }
                    startActivity(intent)
                }
            }
            else -> {
                data as Campaign
                fragment.run {
                    val (name) = data
                    val intent =
                        Intent(requireActivity(), CampaignActivity::class.java).apply {
                            putExtra("EXTRA_CAMPAIGN_ID", name)
                        }
                    // Safe call: when firebaseHelper is null the event is skipped silently, and
                    // the activity still starts.
                    firebaseHelper?.logSimpleEvent("game_banner_clicked")
                    startActivity(intent)
                }
            }
        }
    }
}
