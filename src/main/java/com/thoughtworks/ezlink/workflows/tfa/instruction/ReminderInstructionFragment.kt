/*
 * Shows a fixed reminder screen inside TFAActivity. Its next button asks the activity to show its
 * current step. ButterKnife binds the click when the view is created, and the binding is released
 * when the view is destroyed.
 */
package com.thoughtworks.ezlink.workflows.tfa.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

class ReminderInstructionFragment : Fragment() {

    var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reminder_instruction, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    /**
     * The host must be TFAActivity, or this cast throws ClassCastException.
     */
    @Suppress("unused")
    @OnClick(R.id.btn_next)
    fun onClickNext() {
        (requireActivity() as TFAActivity).showCurrentStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }
}
