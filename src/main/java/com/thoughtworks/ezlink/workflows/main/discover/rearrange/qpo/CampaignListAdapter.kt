/*
 * Renders Campaign items in a RecyclerView. Submitted lists are diffed with
 * CampaignListDiffCallback, and each row is inflated from one layout and bound with the campaign's
 * image, name and reward description. Each row view gets its click listener once, at creation. The
 * listener reads the campaign from the view's tag, which onBindViewHolder sets on every bind. So a
 * click reports the campaign the recycled view currently shows.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper

class CampaignListAdapter(
        private val imageHelper: ImageHelper,
        val clickListener: Action1<Campaign>
) :
        ListAdapter<Campaign, CampaignListAdapter.ViewHolder>(CampaignListDiffCallback()) {

    /**
     * Binding requires imageHelper to be a FrescoImageHelper; any other ImageHelper makes the cast
     * below throw ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Must be set on every bind, because a recycled view still carries the previous campaign
        // in its tag until this runs.
        holder.itemView.tag = item
        // The child views are looked up again on each bind rather than being held in the
        // ViewHolder.
        val campaignImg: ImageView = holder.itemView.findViewById(R.id.campaignImg)
        val titleTv: TextView = holder.itemView.findViewById(R.id.titleTv)
        val earnTv: TextView = holder.itemView.findViewById(R.id.earnTv)

        (imageHelper as FrescoImageHelper).loadImage(
                campaignImg,
                item.imageUrl,
                R.color.talritix_grey_background)
        titleTv.text = item.name
        earnTv.text = item.rewardDescription
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.qpo_partner_campaign_item, parent, false)
        // the bound campaign is stored in the item view's tag
        view.setOnClickListener { v: View ->
            clickListener.apply(v.tag as Campaign)
        }
        // Replaces the params from inflation with full width, content height and zero margins on
        // all sides.
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = 0
        layoutParams.leftMargin = 0
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        view.layoutParams = layoutParams
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
