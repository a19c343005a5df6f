/*
 * The opening page of bank account set-up. Its back and start buttons are wired to
 * DdaAuthorizeStartClickListener, which is given this fragment and an index.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.ddaclicklisteners.DdaAuthorizeStartClickListener
import com.thoughtworks.ezlink.R

/**
 * First page of the bank account set-up: back leaves, start runs callback (AddDdaSofActivity opens
 * the bank's authorisation page).
 */
class DdaAuthorizeStartFragment : Fragment() {
  /**
   * Null until the host sets it.
   */
  var callback: (() -> Unit)? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.dda_authorize_start_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The back image is given index 0 and the start button index 1.
    view.findViewById<View>(R.id.backImg).setOnClickListener(DdaAuthorizeStartClickListener(this, 0))
    view.findViewById<View>(R.id.startBtn).setOnClickListener(DdaAuthorizeStartClickListener(this, 1))
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
