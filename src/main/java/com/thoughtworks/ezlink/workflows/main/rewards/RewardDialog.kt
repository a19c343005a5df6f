package com.thoughtworks.ezlink.workflows.main.rewards

import android.content.Context
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.reward.TryInstantRewardResponse
import com.thoughtworks.ezlink.utils.UiUtils

/**
 * Tells the user a campaign has rewarded them.
 */
object RewardDialog {

    /** The cash back of the campaign the user just played (MainActivity, after the campaign game). */
    @JvmStatic
    fun show(context: Context, campaignName: String, cashBackAmount: String) {
        UiUtils.createAlertDialog(context, campaignName,
            context.getString(R.string.reward_cash_back_dialog_msg, cashBackAmount), R.string.ok, -1, null, null).show()
    }

    /** An instant reward the server just granted (card detail, after an auto top-up is on; the Discover tab, for EZ-Pay). */
    @JvmStatic
    fun show(context: Context?, response: TryInstantRewardResponse) {
        context?.let { show(it, response.name.orEmpty(), response.cashBackAmount.orEmpty()) }
    }
}
