/*
 * Inflates the report-lost form. On Continue, it turns the chosen reason into a subtype string and
 * passes it, with the card, to ReportLostActivity.verifyKycThenNominate.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.ReportLostActivity

/**
 * Reporting the card in extra_card_entity: the user says whether it was lost or stolen, and
 * Continue checks the identity before the nominate screen.
 */
class ReportLostFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.report_lost_frag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is missing; it is passed on unchanged.
        val card = arguments?.getParcelable<CardEntity>("extra_card_entity")
        val reason = view.findViewById<RadioGroup>(R.id.report_lost_reason)
        // The host must be ReportLostActivity, or the cast throws when Continue is tapped.
        view.findViewById<TextView>(R.id.report_lost_continue).setOnClickListener {
            // Only the stolen button gives "stolen"; the lost button, or no choice at all
            // (checkedRadioButtonId is -1), gives "lost".
            val subType = if (reason.checkedRadioButtonId == R.id.report_lost_stolen) "stolen" else "lost"
            (requireActivity() as ReportLostActivity).verifyKycThenNominate(card, subType)
        }
    }
}
