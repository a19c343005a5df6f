/*
 * RecyclerView adapter that shows each string in items as a bulleted row in a bottom sheet. The
 * caller must set items before the list is laid out, and must notify the adapter after any change.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

class BottomSheetServicesAdapter : RecyclerView.Adapter<BottomSheetServicesAdapter.ViewHolder>() {

    /**
     * Assigning this does not refresh the list, so the caller must call a notify method.
     */
    var items: List<String>? = null

    override fun getItemCount(): Int {
        // Throws NullPointerException if items is still null when the RecyclerView asks for the
        // count.
        return items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetServicesAdapter.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_service_item_layout, parent, false)
        return ViewHolder(view).apply {
            serviceName = view.findViewById(R.id.tv_service_name)
        }
    }

    override fun onBindViewHolder(holder: BottomSheetServicesAdapter.ViewHolder, position: Int) {
        val data = items?.get(position)
        // Adds a bullet and two spaces before the text, so "Parking" shows as "•  Parking". A null
        // element shows as "null".
        holder.serviceName?.text = "\u2022  $data"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Filled in by onCreateViewHolder as soon as the holder is created.
         */
        var serviceName: TextView? = null
    }
}
