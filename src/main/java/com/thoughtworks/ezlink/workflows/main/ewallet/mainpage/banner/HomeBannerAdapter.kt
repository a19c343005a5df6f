/*
 * Binds a list of HomeBanner entries into RecyclerView rows inflated from home_banner_item. Each
 * bind looks up the row's child views by id through the private extension properties, fills in the
 * icon and text, and shows or hides the yes and no buttons depending on whether their label ids
 * are null. Click actions are wired separately from labels, so a button can be visible without a
 * listener.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.thoughtworks.ezlink.R
import android.widget.ImageView
import android.widget.TextView

/**
 * Each access calls findViewById again and nothing is cached, so one bind does several lookups on
 * the same row view.
 */
private val View.iconImg: ImageView get() = findViewById(R.id.iconImg)
private val View.titleTv: TextView get() = findViewById(R.id.titleTv)
private val View.descTv: TextView get() = findViewById(R.id.descTv)
private val View.yesTv: TextView get() = findViewById(R.id.yesTv)
private val View.noTv: TextView get() = findViewById(R.id.noTv)

class HomeBannerAdapter(val items: ArrayList<HomeBanner>) :
    RecyclerView.Adapter<HomeBannerAdapter.ItemViewHolder>() {

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            iconImg.setImageResource(item.iconId)
            titleTv.setText(item.titleId)
            descTv.setText(item.descId)
            // A null label id gives GONE, so the button takes no space in the row. Otherwise the
            // text is set before the VISIBLE value is returned.
            yesTv.visibility = if (item.yesId != null) {
                yesTv.setText(item.yesId)
                View.VISIBLE
            } else View.GONE
            if (item.noId != null) {
                noTv.visibility = View.VISIBLE
                noTv.setText(item.noId)
            } else {
                noTv.visibility = View.GONE
            }
            if (item.actionYes != null) {
                yesTv.setOnClickListener { item.actionYes.call() }
            } else {
                // The listener must be cleared here because row views are recycled. Without this,
                // a row would keep the previous banner's action.
                yesTv.setOnClickListener(null)
            }
            if (item.actionNo != null) {
                noTv.setOnClickListener { item.actionNo.call() }
            } else {
                noTv.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_banner_item, parent, false)
        )
}
