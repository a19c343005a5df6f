/*
 * Lists SearchCardsEntity cards, with a name, can and round check box on each row. Holders for row
 * 0 are created checked. updateCheckBox draws the icon from that flag, and for a checked holder
 * with a bound entity it passes the entity to itemClickAction. So binding row 0 reports its card.
 * Each holder also sets a ClickDispatcher on its row and adds an IndexedAction for itself to
 * viewHolders.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.clicks.ClickDispatcher
import com.alipay.iap.android.loglite.dialog2.IndexedAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.SearchCardsEntity

class WaitAtuCardListAdapter(context: Context, val items: ArrayList<SearchCardsEntity>, val itemClickAction: Action1<SearchCardsEntity>)
    : RecyclerView.Adapter<WaitAtuCardListAdapter.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Each created holder adds one callback in its init: a tapped row sends (position, true), and
     * that row becomes the checked one. Nothing is removed here, so the list grows with every
     * holder created.
     */
    val viewHolders = ArrayList<Action1<Any?>>()

    enum class ItemType {
        FIRST_ITEM, OTHER_ITEM
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Row 0 has its own view type, so its checked holder is recycled only for row 0 and never
     * reused for other rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (0 == position) ItemType.FIRST_ITEM.ordinal
        else ItemType.OTHER_ITEM.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.entity = data
        holder.cardNameView.text = data.cardName
        holder.canIdView.text = data.can
        // Called again now that entity is set, so a checked row passes its card to itemClickAction
        // on every bind.
        holder.updateCheckBox()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.view_wait_atu_card_item, parent, false)
        return if (ItemType.FIRST_ITEM.ordinal == viewType) {
            ViewHolder(view, true)
        } else {
            ViewHolder(view, false)
        }.apply {
            // entity is still null at creation, so this call only sets the icon.
            updateCheckBox()
        }

    }

    /**
     * checked comes from the view type at creation, and binding does not reset it.
     */
    inner class ViewHolder(view: View, var checked: Boolean) : RecyclerView.ViewHolder(view) {

        val checkBox: ImageView = view.findViewById(R.id.wait_check_box_view)
        val cardNameView: TextView = view.findViewById(R.id.wait_card_name_view)
        val canIdView: TextView = view.findViewById(R.id.wait_can_id_view)
        var entity: SearchCardsEntity? = null

        init {
            with(view) {
                isClickable = true
                setOnClickListener(ClickDispatcher(27, this@ViewHolder, this@WaitAtuCardListAdapter))
            }
            viewHolders.add(IndexedAction(this@ViewHolder, 7))
        }

        fun updateCheckBox() {
            val icon = if (checked) R.drawable.round_check_box_selected
            else R.drawable.round_check_box_unselected
            checkBox.setImageResource(icon)
            // Only a checked holder reports its card; nothing is sent for unchecked rows or before
            // an entity is bound.
            if (checked) {
                entity?.let { item ->
                    itemClickAction.apply(item)
                }
            }
        }
    }
}
