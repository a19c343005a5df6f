/*
 * Handles a click on a row in one of three list adapters, casting extra and extra2 to whatever the
 * chosen actionType needs. Types 0 and 1 work the same way. They hide the clicked row, drop its
 * message from the adapter's messageTypes map, rebuild messages from the map's remaining keys and
 * notify the removal. Any other type marks the clicked card checked, moves it to the top of the
 * list and passes it to the adapter's itemClickListener. position must be a valid index into the
 * adapter's current array or list.
 */
package com.alipay.iap.android.loglite.h3

import android.view.View
import com.thoughtworks.ezlink.base.views.snack_bar_list.CustomSnackBarAdapter
import com.thoughtworks.ezlink.ui.notification.NotificationBarsAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtCardAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CheckableCardEntity

class a(val position: Int, val actionType: Int, val extra: Any, val extra2: Any) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        return when (actionType) {
            0 -> {
                val holder = extra as CustomSnackBarAdapter.ViewHolder
                val adapter = extra2 as CustomSnackBarAdapter
                holder.itemView.visibility = View.GONE
                val messagesCopy = adapter.messageTypes
                // The key is read from messages before messages is reassigned, so position still
                // indexes the array the row was bound from.
                messagesCopy.remove(adapter.messages[position])
                adapter.messages = messagesCopy.keys.toTypedArray()
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, messagesCopy.size)
                Unit
            }

            1 -> {
                val holder = extra as NotificationBarsAdapter.ViewHolder
                val adapter = extra2 as NotificationBarsAdapter
                holder.itemView.visibility = View.GONE
                val messagesCopy = adapter.messageTypes
                messagesCopy.remove(adapter.messages[position])
                adapter.messages = messagesCopy.keys.toTypedArray()
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, messagesCopy.size)
                Unit
            }

            else -> {
                val adapter = extra as AbtCardAdapter
                val item = extra2 as CheckableCardEntity
                val entities = adapter.items
                val entitiesCopy = ArrayList<Unit>(entities.size)
                for (entity in entities) {
                    entity.isChecked = false
                    entitiesCopy.add(Unit)
                }
                item.isChecked = true
                // Example: items [A, B, C] clicked at position 2 become [C, A, B], followed by
                // notifyItemMoved(2, 0) and a changed range starting at 0 that covers all 3 items.
                val reordered = adapter.items.toMutableList()
                val currentItem = reordered.removeAt(position)
                reordered.add(0, currentItem)
                adapter.items = reordered
                adapter.itemClickListener.invoke(item)
                adapter.notifyItemMoved(position, 0)
                adapter.notifyItemRangeChanged(0, adapter.items.size)
            }
        }
    }
}
