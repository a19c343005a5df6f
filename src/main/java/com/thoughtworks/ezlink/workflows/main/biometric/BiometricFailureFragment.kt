/*
 * Shows a failed fingerprint set-up. The title and description string resources from its arguments
 * are joined on two lines. The close icon ends the whole activity, and the done button either ends
 * it too or steps back to the previous screen.
 */
package com.thoughtworks.ezlink.workflows.main.biometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.thoughtworks.ezlink.R

/** Set-up failed (BiometricSetupFragmentDirections' arguments): done tries again unless tries ran out. */
class BiometricFailureFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.biometric_success_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments() throws if the fragment was opened without arguments. Both ints must
        // be string resource ids, because getString() is called on them.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.msgTv).text =
            getString(args.getInt("title")) + "\n" + getString(args.getInt("description"))
        // Closing always ends the activity, whatever isMultipleFail holds.
        view.findViewById<ImageView>(R.id.closeImg).setOnClickListener { requireActivity().finish() }
        view.findViewById<Button>(R.id.doneBtn).setOnClickListener {
            if (args.getBoolean("isMultipleFail")) requireActivity().finish() else findNavController().popBackStack()
        }
    }
}
