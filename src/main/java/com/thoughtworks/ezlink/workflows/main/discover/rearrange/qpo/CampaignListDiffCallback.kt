/*
 * Tells ListAdapter how to diff campaigns: rows match on equal campaignId, and their content is
 * unchanged only if all constructor properties are equal.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import androidx.recyclerview.widget.DiffUtil

class CampaignListDiffCallback: DiffUtil.ItemCallback<Campaign>() {
    override fun areItemsTheSame(oldItem: Campaign, newItem: Campaign): Boolean {
        return oldItem.campaignId == newItem.campaignId
    }

    override fun areContentsTheSame(oldItem: Campaign, newItem: Campaign): Boolean {
        return oldItem == newItem
    }
}
