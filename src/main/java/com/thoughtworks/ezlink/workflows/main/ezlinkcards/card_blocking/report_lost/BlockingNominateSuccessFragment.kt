/*
 * Shows the nomination-success message for a blocked card and its nominated replacement. Both CANs
 * are read from arguments under the same keys that BlockingNominateFragment puts on its success
 * intent. The close image and the result button get SuccessClickListener with codes 0 and 1 to
 * tell them apart.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.cardblocking4.SuccessClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.CanUtils

class BlockingNominateSuccessFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.blocking_nominate_success_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.closeImg).setOnClickListener(SuccessClickListener(this, 0))
        view.findViewById<Button>(R.id.resultButton).setOnClickListener(SuccessClickListener(this, 1))
        // A missing argument becomes the empty string, so formatCardNumber always receives a
        // non-null value.
        val can = arguments?.getString("EXTRA_BLOCK_CAN") ?: ""
        val canIdentifier = CanUtils.formatCardNumber(can)
        val nominateCan = arguments?.getString("EXTRA_NOMINATED_CAN") ?: ""
        val nominateCanIdentifier = CanUtils.formatCardNumber(nominateCan)
        view.findViewById<TextView>(R.id.result_message).apply {
            // The first placeholder gets the blocked CAN and the second gets the nominated CAN, in
            // that order.
            text = getString(R.string.blocking_nominate_success_msg, canIdentifier, nominateCanIdentifier)
        }
    }
}
