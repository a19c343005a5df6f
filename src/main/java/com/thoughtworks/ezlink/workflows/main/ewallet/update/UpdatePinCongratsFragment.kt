/*
 * Shows the last page of the PIN change, and its one button finishes the hosting activity.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R

/** The payment PIN is changed; "Done" closes the change. */
class UpdatePinCongratsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_update_pin_congrats, container, false)
        // Finishing the activity rather than popping this fragment ends the whole flow.
        view.findViewById<View>(R.id.done).setOnClickListener { requireActivity().finish() }
        return view
    }
}
