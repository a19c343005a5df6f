/*
 * Shows an instruction screen whose text depends on whether it comes right after the personal info
 * step, then hands control back to TFAActivity. The flag is read from the fragment arguments in
 * onCreateView, where ButterKnife also binds the text view. onViewCreated sets the text after that
 * binding exists.
 */
package com.thoughtworks.ezlink.workflows.tfa.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import icepick.State
import org.jetbrains.annotations.Nullable

class SafeguardInstructionFragment : Fragment() {
    var unbinder: Unbinder? = null

    /**
     * Icepick saves this field, but onCreateView reassigns it from the arguments every time the
     * view is created.
     */
    @State @JvmField var isRightAfterInputPersonalInfo: Boolean = false

    @Nullable @BindView(R.id.text_view) @JvmField var textView: TextView? = null

    companion object {
        const val ARG_IS_RIGHT_AFTER_INPUT_PERSONAL_INFO = "arg_is_right_after_input_personal_info"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_safeguard_instruction, container, false)
        // Requires an arguments bundle. An absent key reads as false, which selects the old user
        // text.
        isRightAfterInputPersonalInfo =
            arguments!!.getBoolean(ARG_IS_RIGHT_AFTER_INPUT_PERSONAL_INFO)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = if (isRightAfterInputPersonalInfo) {
            requireActivity().getString(R.string.tfa_instruction_safeguard_content_new_user)
        } else {
            requireActivity().getString(R.string.tfa_instruction_safeguard_content_old_user)
        }
        textView!!.text = content
    }

    @Suppress("unused")
    @OnClick(R.id.btn_next)
    fun onClickNext() {
        (requireActivity() as TFAActivity).showCurrentStep()
    }

    /**
     * Releasing the bindings here stops textView from pointing at the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }
}
