package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The footer shown once every page is loaded. */
class NoMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
