package com.thoughtworks.ezlink.workflows.family.joingroup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils

/** Lists the CBT cards that cannot be shared with a group: name, CAN and balance, nothing to pick. */
class CbtCardAdapter : RecyclerView.Adapter<CbtCardAdapter.ViewHolder>() {
    var cards: List<CardEntity> = listOf()

    fun setData(data: List<CardEntity>) {
        cards = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = card.cardName
        holder.itemView.findViewById<TextView>(android.R.id.text2).text =
            "${CanUtils.formatCardNumber(card.can)}  ${FundUtils.formatAmount(card.availableBalance)}"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
