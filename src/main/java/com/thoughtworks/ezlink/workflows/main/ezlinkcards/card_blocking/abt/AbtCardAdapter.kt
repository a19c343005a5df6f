package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.databinding.AbtCardBlockingItemCardBinding

/**
 * Shows CheckableCardEntity items in a RecyclerView. Each row binds its entity through the
 * generated item binding, and a tap on a row passes that entity to itemClickListener. items is a
 * var that callers can replace, and the adapter itself sends no change notification.
 */
class AbtCardAdapter(
    var items: List<CheckableCardEntity>,
    val itemClickListener: Function1<CheckableCardEntity, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class AbtCardViewHolder(val binding: AbtCardBlockingItemCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AbtCardBlockingItemCardBinding.inflate(inflater, parent, false)
        return AbtCardViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever creates AbtCardViewHolder.
        val abtCardViewHolder = holder as AbtCardViewHolder
        abtCardViewHolder.binding.setEntity(item)
        // The click passes the same entity object held in items, not a copy, so changes made to it
        // by the listener affect the list element.
        holder.itemView.setOnClickListener { itemClickListener(item) }
    }
}
