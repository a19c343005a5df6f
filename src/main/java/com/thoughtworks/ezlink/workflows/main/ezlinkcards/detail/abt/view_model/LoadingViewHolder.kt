package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** The "show more" row of the ABT list; the spinner replaces the text while a page loads. */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setLoading(loading: Boolean) {
        itemView.findViewById<View>(R.id.tx_show_more).visibility = if (loading) View.GONE else View.VISIBLE
        itemView.findViewById<View>(R.id.v_loading_indicator).visibility = if (loading) View.VISIBLE else View.GONE
    }
}
