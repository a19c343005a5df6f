package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list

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

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        if (loadState is LoadState.Error) onError(loadState.error)
    }

    class ViewHolder(view: ProgressBar) : RecyclerView.ViewHolder(view)
}
