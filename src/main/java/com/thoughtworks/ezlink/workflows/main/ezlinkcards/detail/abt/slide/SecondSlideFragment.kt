package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.dialog2.d
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.EventsLinearLayout
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailListener

/**
 * Second pager page, with one row, rename, that gets a click listener when the view is created.
 * A copy the system rebuilds without a listener (rotation, process restore) reports to the card
 * detail page hosting the pager.
 */
class SecondSlideFragment(listener: AbtCardDetailListener? = null) : Fragment() {
    private val givenListener = listener
    val listener: AbtCardDetailListener get() = givenListener ?: parentFragment as AbtCardDetailListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_second_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EventsLinearLayout>(R.id.rename)
            .setOnClickListener(d(this, 27))
    }
}
