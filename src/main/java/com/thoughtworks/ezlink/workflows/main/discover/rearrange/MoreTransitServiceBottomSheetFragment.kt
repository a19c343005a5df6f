package com.thoughtworks.ezlink.workflows.main.discover.rearrange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.thoughtworks.ezlink.R

/** Lists the other transit services (offered by the SimplyGo app) in a bottom sheet. */
class MoreTransitServiceBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BottomSheetServicesAdapter().apply {
                items = resources.getStringArray(R.array.more_transit_services).toList()
            }
        }
}
