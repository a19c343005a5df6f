/*
 * Feeds a RecyclerView with one closable bar per message, where each message maps to the layout
 * resource that renders it. The map's keys, copied into the messages array, set the row order. A
 * row's map value doubles as its view type, which onCreateViewHolder turns back into a layout to
 * inflate. Tapping a row's close view drops that message from the map, rebuilds the array and
 * refreshes the whole list.
 */
package com.thoughtworks.ezlink.ui.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.thoughtworks.ezlink.ui.R

class NotificationBarsAdapter(private val context: Context, messageTypes: HashMap<String, Int>): RecyclerView.Adapter<NotificationBarsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * Held by reference, so dismissals also remove entries from the map the caller passed in.
     */
    val messageTypes: MutableMap<String, Int>
    /**
     * Snapshot of messageTypes' keys; it must be rebuilt whenever the map changes so positions
     * line up with getItemCount.
     */
    var messages: Array<String>

    override fun getItemCount(): Int = messageTypes.size

    override fun onBindViewHolder(holder: NotificationBarsAdapter.ViewHolder, position: Int) {
        val message = messages[position]
        //bind the message to the item view
        holder.bindData(message, context)
        // The position captured when this row was bound selects the message to drop.
        holder.itemView.findViewById<View>(R.id.close).setOnClickListener {
            // drop the dismissed message and refresh the list
            messageTypes.remove(messages[position])
            // Key order follows the map's insertion order, so the remaining rows keep their order
            // after a dismissal.
            messages = messageTypes.keys.toTypedArray()
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the layout resource id stored for the message; a message missing from
        // the map throws IllegalStateException.
        messageTypes[messages[position]]?.let { return it }
            ?: throw IllegalStateException("".toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationBarsAdapter.ViewHolder {
        val inflater = inflater
        // Success and snackbar layouts are matched explicitly; any other view type inflates the
        // error layout.
        return if (viewType == NotificationBarsView.successLayoutRes) {
            SnackBarViewHolder(inflater.inflate(NotificationBarsView.successLayoutRes, parent, false))
        } else if (viewType == NotificationBarsView.snackbarLayoutRes) {
            SnackBarViewHolder(inflater.inflate(NotificationBarsView.snackbarLayoutRes, parent, false))
        } else SnackBarViewHolder(inflater.inflate(NotificationBarsView.errorLayoutRes, parent, false))
    }

    abstract class ViewHolder : RecyclerView.ViewHolder {
        abstract fun bindData(message: String?, context: Context)

        /**
         * A null item view fails at once through the non-null assertion.
         */
        constructor(itemView: View?) : super(itemView!!)
    }

    class SnackBarViewHolder(itemView: View) : ViewHolder(itemView) {

        override fun bindData(message: String?, context: Context) {
            val contentView =
                itemView.findViewById<TextView>(R.id.content)
            val closeView =
                itemView.findViewById<View>(R.id.close)
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams

            contentView.text = message
            // Margins are raw pixels, 45 on each side, set on the RecyclerView layout params.
            layoutParams.marginStart = 45
            layoutParams.marginEnd = 45
            // Only an ImageView close view gets the crossout icon tinted with the white palette
            // colour.
            if (closeView is ImageView){
                val drawable = VectorDrawableCompat.create(context.resources, R.drawable.nav_icon_crossout, null)
                drawable?.let { drawable.setTint(context.resources.getColor(R.color.palette_secondary_white)) }
                closeView.setImageDrawable(drawable)
            }
        }
    }

    init {
        this.messageTypes = messageTypes
        inflater = LayoutInflater.from(context)
        // Initial row order is the key order of the passed map, which is insertion order when a
        // LinkedHashMap is given.
        messages = messageTypes.keys.toTypedArray()
    }
}
