/*
 * onBindViewHolder drives both jobs from the LoadState: visibility from Loading, and reporting
 * from Error, with lastError remembering the Throwable last reported so rebinding the same error
 * state does not report it twice.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Footer of a paged transaction list: a spinner while the next page loads. A failed page is handed
 * to onError.
 */
class AbtTransactionLoadStageAdapter(private val onError: (Throwable) -> Unit) :
    LoadStateAdapter<AbtTransactionLoadStageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        ViewHolder(ProgressBar(parent.context))

    /**
     * Reset to null on any non-error state, so the same Throwable failing again after a later load
     * is reported again.
     */
    private var lastError: Throwable? = null

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // INVISIBLE rather than GONE keeps the footer's space.
        holder.itemView.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.INVISIBLE
        if (loadState is LoadState.Error) {
            if (loadState.error !== lastError) {
                lastError = loadState.error
                onError(loadState.error)
            }
        } else {
            lastError = null
        }
    }

    class ViewHolder(view: ProgressBar) : RecyclerView.ViewHolder(view)
}
