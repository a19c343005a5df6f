/*
 * Lists cards as plain TextViews built in code, one per card, with the card name above the
 * formatted card number.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils

/** The user's CBT cards on the join and manage-cards screens: listed only, they cannot be shared. */
class CbtCardAdapter : RecyclerView.Adapter<CbtCardAdapter.ViewHolder>() {

    var cards: List<CardEntity> = emptyList()

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(list: List<CardEntity>) {
        cards = list
        notifyDataSetChanged()
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        /**
         * A null name is dropped by listOfNotNull, leaving just the formatted number; a null CAN
         * is passed on as an empty string.
         */
        holder.text.text = listOfNotNull(card.cardName, CanUtils.formatCardNumber(card.can.orEmpty())).joinToString("\n")
    }

    override fun getItemCount() = cards.size
}
