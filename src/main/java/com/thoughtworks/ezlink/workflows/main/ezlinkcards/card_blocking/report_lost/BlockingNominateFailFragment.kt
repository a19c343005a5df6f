/*
 * Displays the nomination-failure layout and wires its two controls to FailClickListener. Each
 * listener gets this fragment and a code that tells the controls apart: 0 for the close image and
 * 1 for the result button. The fragment holds no state and reads no arguments.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.cardblocking4.FailClickListener
import com.thoughtworks.ezlink.R

class BlockingNominateFailFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(R.layout.blocking_nominate_fail_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.closeImg).setOnClickListener(FailClickListener(this, 0))
        view.findViewById<Button>(R.id.resultButton).setOnClickListener(FailClickListener(this, 1))
    }


}
