/*
 * Binds an InboxListViewModel to a swipe-to-refresh list. The view model's inboxMessages LiveData
 * feeds the RecyclerView's adapter, and its msgResultData LiveData drives the refresh spinner.
 * setViewModel() marks bit 0x4. Both LiveData are observed through registration slots 0 and 1,
 * whose changes reach onFieldChange() and mark bits 0x1 and 0x2. executeBindings() updates the
 * list for mask 0xD (bits 1, 4 or 8) and the spinner for mask 0xE (bits 2, 4 or 8), so a change in
 * one LiveData leaves the other view alone.
 */
package com.thoughtworks.ezlink.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.generated.callback.OnRefreshListener
import com.thoughtworks.ezlink.widget.EmptyErrorView
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListAdapter
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListViewModel

open class InboxListFragBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : InboxListFragBinding(
    null,
    view,
    bindings[4] as EmptyErrorView,
    bindings[2] as RecyclerView,
    bindings[1] as SwipeRefreshLayout
),
    OnRefreshListener.Listener {
    /**
     * All bits start set until invalidateAll() narrows this to 0x8, the initial-bind bit.
     */
    var mDirtyFlags: Long = -1L
    val mboundView0: FrameLayout
    /**
     * Wraps this binding. It is attached to swipeRefresh only on the initial or full rebind (bit
     * 0x8).
     */
    val mCallback3: OnRefreshListener

    /**
     * sViewsWithIds has mapBindings place the toolbar and empty error views at slots 3 and 4 of
     * the five. Slot 4 becomes the base class's EmptyErrorView.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds))

    init {
        this.mboundView0 = bindings[0] as FrameLayout
        this.mboundView0.setTag(null)
        this.recyclerView.setTag(null)
        this.swipeRefresh.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        this.mCallback3 = OnRefreshListener(this)
        invalidateAll()
    }

    final override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: InboxListViewModel? = mViewModel
        var isLoading: Boolean = false
        var inboxMessagesItems: List<*>? = null
        if ((dirtyFlags and 0xFL) != 0L) {
            if ((dirtyFlags and 0xDL) != 0L) {
                val liveDataInboxMessages = if (viewModel != null) viewModel.inboxMessages else null
                // Slot 0 matches localFieldId 0 in onFieldChange(). Registering again moves the observer to a
                // new view model's LiveData, and null drops it.
                updateLiveDataRegistration(0, liveDataInboxMessages)
                inboxMessagesItems = if (liveDataInboxMessages != null) liveDataInboxMessages.value else null
            }
            if ((dirtyFlags and 0xEL) != 0L) {
                val messageResultData = if (viewModel != null) viewModel.msgResultData else null
                updateLiveDataRegistration(1, messageResultData)
                val messageResult = if (messageResultData != null) messageResultData.value else null
                // True only while the result value is a Result.Loading. A null view model,
                // LiveData or value leaves it false, which stops the spinner.
                isLoading = messageResult is Result.Loading
            }
        }
        if ((dirtyFlags and 0xDL) != 0L) {
            val view: RecyclerView = recyclerView
            // The view model, a non-null inboxMessages value and an InboxListAdapter on
            // recyclerView must all be in place before this runs, because the list is unwrapped
            // with !! and the adapter is cast.
            val items: List<*> = inboxMessagesItems!!
            val adapter: InboxListAdapter = view.adapter as InboxListAdapter
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(items as List<Nothing>)
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            this.swipeRefresh.setOnRefreshListener(mCallback3)
        }
        // After the first bind, a new msgResultData value sets only 0x2. The list branch above is
        // then skipped and the list is not resubmitted, while the spinner state is updated.
        if ((dirtyFlags and 0xEL) != 0L) {
            this.swipeRefresh.setRefreshing(isLoading)
        }
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    final override fun invalidateAll() {
        synchronized(this) {
            // 0x8 lies in both masks 0xD and 0xE and also reattaches the refresh listener, so the
            // next pass rebinds everything.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    final override fun onFieldChange(localFieldId: Int, variable: Any?, fieldId: Int): Boolean {
        // Slot 1 (msgResultData) marks 0x2, but only for fieldId 0. Slot 0 goes to
        // onChangeInboxMessages(), and any other slot returns false.
        if (localFieldId != 0) {
            var changed = false
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                    changed = true
                }
            }
            return changed
        }
        return onChangeInboxMessages(fieldId)
    }

    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (26 == variableId) {
            setViewModel(variable as InboxListViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * A new or null view model marks 0x4, so the next pass rebuilds both the list and the refresh
     * state from it.
     */
    final override fun setViewModel(ViewModel: InboxListViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(26)
        requestRebind()
    }

    fun onChangeInboxMessages(fieldId: Int): Boolean {
        // Marks 0x1 and reports a change only for fieldId 0; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.toolbar, 3)
            sViewsWithIds.put(R.id.empty_error_view, 4)
        }
    }
}
