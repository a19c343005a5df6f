package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.abtcard.MainSlideClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.EventsLinearLayout
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailListener

/**
 * Status is fixed when the fragment is built; the icon only updates when a new instance is made.
 * The status is kept in the arguments, so a copy the system rebuilds without them (rotation,
 * process restore) shows the same icon and reports to the card detail page hosting the pager.
 */
class MainSlideFragment(listener: AbtCardDetailListener? = null, status: ConcessionStatus? = null) :
    Fragment() {
    private val givenListener = listener
    val listener: AbtCardDetailListener get() = givenListener ?: parentFragment as AbtCardDetailListener
    private val status get() = arguments?.getSerializable("status") as ConcessionStatus?

    init {
        arguments = bundleOf("status" to status)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EventsLinearLayout>(R.id.topup)
            .setOnClickListener(MainSlideClickListener(this, 0))
        view.findViewById<RelativeLayout>(R.id.auto_topup)
            .setOnClickListener(MainSlideClickListener(this, 1))
        view.findViewById<RelativeLayout>(R.id.concession_pass)
            .setOnClickListener(MainSlideClickListener(this, 2))

        val imageView = this.view?.findViewById<ImageView>(R.id.mcp_image_success)
        // Only VALID and EXPIRE_SOON show an icon; EXPIRED and null both fall to else and hide it.
        when (status) {
            ConcessionStatus.VALID -> imageView?.apply {
                this.visibility = View.VISIBLE
                this.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.atu_status_activated_small))
            }

            ConcessionStatus.EXPIRE_SOON -> imageView?.apply {
                this.visibility = View.VISIBLE
                this.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.mcp_status_yellow_small))
            }

            else -> imageView?.apply {
                this.visibility = View.GONE
            }
        }
    }
}
