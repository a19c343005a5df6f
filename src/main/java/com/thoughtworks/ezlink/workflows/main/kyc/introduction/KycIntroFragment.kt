package com.thoughtworks.ezlink.workflows.main.kyc.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity

/** The intro of a verification run: its title and instruction, Proceed, and Close (ends the screen). */
class KycIntroFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as KycActivity
        val options = activity.kycOptions
        activity.setToolbarTitle(options.toolbarTitle)
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = options.startTitle })
            addView(TextView(context).apply { text = options.instruction })
            addView(Button(context).apply {
                setText(R.string.proceed)
                setOnClickListener { activity.proceedToVerification() }
            })
            addView(Button(context).apply {
                setText(R.string.cancel)
                setOnClickListener { activity!!.finish() }
            })
        }
    }
}
