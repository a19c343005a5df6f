/*
 * Shows NotificationMsg items as data-bound inbox rows, with MsgDiffCallback diffing list updates.
 * A click on a row passes its position to the companion handler. The handler looks up the message
 * at that position in the fragment's view model. If the message is unread, the handler publishes a
 * new list with that message marked read, refreshes the badge and calls the view model's
 * markAsRead. It then sets popUpTrigger to the message. The listener must be an
 * InboxListFragmentAdapterListener, since the handler casts back to it.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.InboxListItemBinding
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg

class InboxListAdapter(listener: InboxListFragmentAdapterListener) :
    ListAdapter<NotificationMsg, InboxListAdapter.ViewHolder>(MsgDiffCallback()) {

    private val onItemClickListener: OnItemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<InboxListItemBinding>(
            inflater,
            R.layout.inbox_list_item,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)!!
        val clickListener = onItemClickListener
        holder.bind(item, position, clickListener)
    }

    class ViewHolder(private val binding: InboxListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: NotificationMsg,
            position: Int,
            onItemClickListener: OnItemClickListener
        ) {

            binding.apply {
                setMsg(item)
                // The row's indicator is derived only from its position in the list.
                setIndicator(position)
                root.setOnClickListener {
                    handleItemClick(onItemClickListener, position)
                }
                executePendingBindings()
            }
        }

        companion object {
            fun handleItemClick(onItemClickListener: OnItemClickListener, position: Int) {
                // Throws if the listener is some other OnItemClickListener implementation.
                val listener = onItemClickListener as InboxListFragmentAdapterListener
                val fragment = listener.fragment
                // The position indexes the view model's list, so that list and the adapter's list
                // are expected to share the same order.
                val item = fragment.getViewModel().inboxMessages.value?.get(position)
                val inboxViewModelInternal = fragment.getViewModel()

                if (item != null) {
                    // mark as read now
                    if (!item.hasRead) {
                        // Each message is copied, so markAsRead changes only the new objects;
                        // assigning a new list lets observers and the diff see the change against
                        // the untouched old items.
                        val messages =
                            inboxViewModelInternal.inboxMessages.value!!.map { it.copy() }
                        messages.find { it.messageId == item.messageId }?.markAsRead()
                        // Update UI
                        inboxViewModelInternal.inboxMessages.value = messages
                        inboxViewModelInternal.updateBadge(messages)

                        // Receives the original item, which is still unread in the old list.
                        inboxViewModelInternal.markAsRead(item)
                    }

                    // The pop-up is triggered on every click, whether or not the message had
                    // already been read.
                    inboxViewModelInternal.popUpTrigger.value = item
                }
            }
        }

    }

}
