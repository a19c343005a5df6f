/*
 * Shows the chosen family members, each with its name and either a delete button or a loading
 * spinner. The adapter reads the members list directly and does not copy it, so changes take
 * effect on the next refresh. A delete click is handled entirely through the hosting fragment,
 * which removes the member and refreshes the adapter.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomLoadingView
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

/**
 * Recycler adapter for the selected family members.
 *
 */
class SelectedMemberListAdapter(
    context: Context,
    val members: List<ContactListAdapter.Cell>,
    private val onDeleteSelectedMemberListener: OnDeleteSelectedMemberListener
) : RecyclerView.Adapter<SelectedMemberListAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * A true isCalledApi shows the delete button, while false or null shows the spinner. The name
     * falls back to the phone number and then to an empty string.
     */
    override fun onBindViewHolder(holder: SelectedMemberListAdapter.ViewHolder, position: Int) {
        val isCalledAPI = members[position].isCalledApi
        val deleteButton = holder.deleteButton
        val loadingView = holder.loadingView
        when(isCalledAPI){
            true -> {
                loadingView.visibility = View.GONE
                deleteButton.visibility = View.VISIBLE
            }
            else -> {
                deleteButton.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
            }
        }
        val displayName = members[position].displayName
        val iTextView = holder.nameText
        if (displayName.isNullOrEmpty()) {
            iTextView.text = if (members[position].phoneNumber.isNullOrEmpty()) "" else members[position].phoneNumber
        } else {
            iTextView.text = members[position].displayName
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedMemberListAdapter.ViewHolder {
        val view: View = inflater
            .inflate(R.layout.row_selected_mems_item, parent, false)
        return ViewHolder(view)
    }

    interface OnDeleteSelectedMemberListener
    /**
     * Inner class so that clicks can reach members and the delete listener of the enclosing
     * adapter.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val nameText: TextView = view.findViewById(R.id.tvName)
        val deleteButton: AppCompatImageView = view.findViewById(R.id.ivDelete)
        var loadingView: CustomLoadingView = view.findViewById(R.id.ivLoading)
        /**
         * The NO_POSITION check skips clicks that arrive while the row has no adapter position.
         * The listener is cast to AddFamilyMemberFragment and used in a fixed order: remove from
         * umaSelectedList at the index from findIndexInUmaList, refresh, notify the deletion, then
         * update the selection limit.
         */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val item = members[position]
            (onDeleteSelectedMemberListener as AddFamilyMemberFragment).run {
                val friendListIndex = findIndexInUmaList(item)
                umaSelectedList?.removeAt(friendListIndex)
                selectedMemberAdapter?.notifyDataSetChanged()
                onDeleteSelectedMember(item)
                updateSelectLimitState()
            }
        }

        /**
         * Only the delete button is made clickable; the row itself has no click handler.
         */
        init {
            loadingView = view.findViewById(R.id.ivLoading)
            deleteButton.setOnClickListener(this)
        }
    }

}
