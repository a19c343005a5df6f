/*
 * Inflates blocking_detail_frag and fills its message from two fragment arguments, the report date
 * first and the case subtype second. Done closes the whole host activity rather than popping this
 * fragment.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.blocking_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.g3.d
import com.thoughtworks.ezlink.R

/** A card already reported: shows when it was reported and why (extra_report_date, extra_case_subtype). */
class BlockingDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.blocking_detail_frag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or a missing arguments bundle, becomes an empty string, so the
        // message still formats without a date or reason.
        view.findViewById<TextView>(R.id.blocking_detail_message).text = getString(
            R.string.blocking_detail_message,
            arguments?.getString("extra_report_date") ?: "",
            arguments?.getString("extra_case_subtype") ?: "")
        // The terms link opens the card blocking terms in a browser.
        view.findViewById<TextView>(R.id.blocking_detail_terms).setOnClickListener(d(this, 24))
        // activity is null once the fragment is detached, and then the tap does nothing.
        view.findViewById<TextView>(R.id.blocking_detail_done).setOnClickListener { activity?.finish() }
    }
}
