/*
 * Shows a message passed in the arguments. The close icon and the done button both return the user
 * to the biometric option destination.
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

class BiometricSuccessFragment : Fragment() {
    companion object {
        const val defaultCode = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        layoutInflater.inflate(R.layout.biometric_success_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the "ARGS_MSG" entry are missing, the value is null and the text
        // view shows nothing.
        val code = arguments?.getString("ARGS_MSG")
        view.findViewById<TextView>(R.id.msgTv).text = code
        view.findViewById<ImageView>(R.id.closeImg).setOnClickListener {
            // With inclusive set to false, this pops down to navigationBiometricOption and keeps
            // it. If that destination is not on the stack, nothing is popped.
            findNavController().popBackStack(R.id.navigationBiometricOption, false)
        }
        view.findViewById<Button>(R.id.doneBtn).setOnClickListener {
            findNavController().popBackStack(R.id.navigationBiometricOption, false)
        }
    }
}
