package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** The "show more" row at the end of a list that has more pages; shows a spinner while loading. */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txShowMore: TextView? = itemView.findViewById(R.id.tx_show_more)
    val vLoadingIndicator: View? = itemView.findViewById(R.id.v_loading_indicator)
}
