package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1

/** The campaign games of the Discover tab; a tap gives the campaign to [clickListener]. */
class GameListAdapter(val clickListener: Action1<Campaign>) :
    ListAdapter<Campaign, GameListAdapter.ViewHolder>(CampaignListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.qpo_partner_campaign_item, parent, false)
        view.setOnClickListener { v -> clickListener.apply(v.tag as Campaign) }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.tag = item
        holder.itemView.findViewById<TextView>(R.id.titleTv).text = item.name
        holder.itemView.findViewById<TextView>(R.id.earnTv).text = item.rewardDescription
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
