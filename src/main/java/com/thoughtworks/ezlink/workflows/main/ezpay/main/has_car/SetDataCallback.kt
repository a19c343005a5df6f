/*
 * Applies a finished diff result to CarRecyclerViewAdapter.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car

import androidx.recyclerview.widget.DiffUtil

internal class SetDataCallback(
    private val adapter: CarRecyclerViewAdapter,
    private val newItemEntityList: MutableList<CarRecyclerViewAdapter.EZPayEntityWrapper>
) : (DiffUtil.DiffResult, Throwable?) -> Unit {
    /**
     * The list is swapped before dispatching, so the adapter's count and positions already match
     * the diff's new list.
     */
    override fun invoke(t: DiffUtil.DiffResult, error: Throwable?) {
        adapter.items.clear()
        adapter.items = newItemEntityList
        t.dispatchUpdatesTo(adapter)
    }
}
