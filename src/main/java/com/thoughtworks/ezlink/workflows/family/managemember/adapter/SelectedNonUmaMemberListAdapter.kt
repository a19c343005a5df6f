/*
 * Shows each selected non-UMA member as a row with a name and a delete icon, and sends delete taps
 * back to the fragment that owns the selection. Each ViewHolder registers itself as the icon's
 * click handler. On a tap it looks up the member at its current position and passes it to the
 * fragment.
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
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class SelectedNonUmaMemberListAdapter(
    context: Context,
    val members: List<ContactListAdapter.Cell>,
    val deleteListener: OnDeleteSelectedMemberListener
) :
    RecyclerView.Adapter<SelectedNonUmaMemberListAdapter.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return members.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null display name falls back to the phone number. If both are null, the row shows an
        // empty string.
        if (members[position].displayName === null) {
            (members[position].phoneNumber ?: "").also { holder.nameText.text = it }
        } else {
            holder.nameText.text = members[position].displayName
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view: View = inflater.inflate(
            R.layout.row_selected_non_uma_mems_item, parent,
            false
        )

        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val nameText: TextView = view.findViewById(R.id.tvName)

        init {
            val deleteImage = view.findViewById<AppCompatImageView>(R.id.ivDelete)
            deleteImage.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val listener = deleteListener
            // The position is NO_POSITION while the holder is unbound or an update is pending, so
            // the tap is ignored then.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val member = members[position]
            // Removes the member from the fragment's selection and refreshes its views
            val fragment = listener as AddFamilyMemberFragment
            // The index is found before removal, because removeAt needs it.
            val index = fragment.findIndexInNonUmaList(member)
            fragment.nonUmaSelectedList?.removeAt(index)
            fragment.selectedNonUmaAdapter?.notifyDataSetChanged()
            fragment.onDeleteSelectedMember(member)
            fragment.updateSelectLimitState()
        }
    }

    /**
     * The interface declares no methods, so callers depend on the cast in onClick.
     */
    interface OnDeleteSelectedMemberListener
}
