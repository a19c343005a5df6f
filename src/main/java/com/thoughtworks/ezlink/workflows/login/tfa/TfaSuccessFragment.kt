/*
 * Shows the fixed two-factor success layout, inflated without attaching it to the container
 * because the fragment manager adds it.
 */
package com.thoughtworks.ezlink.workflows.login.tfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.thoughtworks.ezlink.R

class TfaSuccessFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tfa_success, container, false)
    }
}
