/*
 * Shows the inbox message list and reacts to the view model's message and pop-up results.
 * onCreateView inflates the data-bound layout, wires the list, divider and refresh colors, and
 * observes two LiveData streams tied to the view lifecycle, so the observers stop when the view is
 * destroyed. onResume sets hasUnread, scrolls to the top and fires refreshTrigger, and onPause
 * clears hasUnread. Because binding is lateinit and only assigned in onCreateView, onResume
 * depends on the view having been created first.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.databinding.InboxListFragBinding
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.widget.EmptyErrorView

class InboxListFragment : Fragment() {
    /**
     * The getter gets a different JVM name so it does not clash with the explicit getViewModel()
     * below, which would otherwise have the same signature.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel by viewModels<InboxListViewModel> {
        // The factory runs on first access only, so requireContext needs the fragment to be
        // attached by then.
        InboxListViewModelFactory(requireContext())
    }
    private lateinit var binding: InboxListFragBinding

    fun getViewModel(): InboxListViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.inbox_list_frag, container, false)
        binding.setViewModel(viewModel)
        // With a lifecycle owner set, LiveData used in the layout's binding expressions updates
        // only while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        val listAdapter = InboxListAdapter(InboxListFragmentAdapterListener(this))
        // Keep the newest messages visible when items are inserted.
        listAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // An insertion at any position scrolls to the top, not only an insertion at index
                // 0.
                binding.recyclerView.scrollToPosition(0)
            }
        })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@InboxListFragment.context)
            itemAnimator = null
            addItemDecoration(
                InboxDivider(
                    this@InboxListFragment.context,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_grey_line
                    )
                )
            )
            adapter = listAdapter
        }
        binding.swipeRefresh.apply {
            setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.palette_primary_dark_blue
                )
            )
        }

        // Loading shows the progress indicator and Success or Error hides it; the pop-up is shown
        // only on Success.
        viewModel.inboxPopUpDataLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                UiUtils.setProgressVisible(activity, false)
                result.data.showPopUp(activity)
            }

            if (result is Result.Loading) {
                UiUtils.setProgressVisible(activity, true)
            }

            if (result is Result.Error) {
                UiUtils.setProgressVisible(activity, false)
                val error = result.throwable
                ErrorUtils.handleErrorWithCallbacks(
                    error,
                    i(this, 6), true
                )
            }
        }
        viewModel.msgResultData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                listAdapter.submitList(result.data)
                // The list just submitted decides: submitList diffs it against the list already
                // shown off the main thread, so itemCount still counts that list here.
                binding.emptyErrorView.setState(
                    if (result.data.isEmpty()) EmptyErrorView.State.EMPTY else EmptyErrorView.State.NORMAL)
            }
            if (result is Result.Error) {
                val error = result.throwable
                // The network error state replaces only an empty list; if messages are already
                // shown they stay, and only the error handler runs.
                if (listAdapter.itemCount == 0) {
                    binding.emptyErrorView.setState(EmptyErrorView.State.NET_ERROR)
                }
                ErrorUtils.handleErrorWithCallbacks(
                    error,
                    i(this, 6), true
                )
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.hasUnread = false
    }

    override fun onResume() {
        super.onResume()
        // hasUnread is true while the fragment is resumed and false once it pauses.
        viewModel.hasUnread = true
        binding.recyclerView.scrollToPosition(0)
        // Assigning Unit emits on every resume, including the first, so refreshTrigger observers
        // run each time the screen returns.
        viewModel.refreshTrigger.value = Unit
    }
}
