/*
 * Shows the failure page for adding a DDA source. It displays the message from the ARGS_MSG
 * argument, falling back to the common fail message when that is missing or empty, and hands
 * clicks on the close image and the retry button to listeners built with this fragment.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R

class AddDdaFailFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = layoutInflater.inflate(R.layout.dda_add_fail_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Plain let rather than ?.let, so a missing bundle or key still reaches the null-or-empty
    // check; for example, ARGS_MSG set to an empty string shows fail_msg_common.
    val msg = arguments?.getString(ARGS_MSG).let {
      if (it.isNullOrEmpty()) {
        getString(R.string.fail_msg_common)
      } else {
        it
      }
    }
    view.findViewById<TextView>(R.id.msgTv).text = msg
    // Both listeners share one type; the second argument sets them apart, with 0 for the close
    // image and 1 for the retry button.
    view.findViewById<ImageView>(R.id.closeImg).setOnClickListener(
      com.alipay.iap.android.loglite.ddaclicklisteners.DdaFragmentClickListener(this, 0)
    )
    view.findViewById<Button>(R.id.retryBtn).setOnClickListener(
      com.alipay.iap.android.loglite.ddaclicklisteners.DdaFragmentClickListener(this, 1)
    )
  }

  companion object {
    const val DEFAULT_INDEX = 0
    const val ARGS_MSG = "ARGS_MSG"
  }
}
