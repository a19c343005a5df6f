/*
 * onCreateView builds a CCATUNFCPresenter from the fragment arguments and wires the "tapped"
 * button to activate(). The presenter's outcome rewrites the single message view through
 * showSuccess or showFailure. onDestroyView unsubscribes, so no pending call reaches a discarded
 * view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.g3.d
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.models.atu.ATUStatus

/**
 * Activates a concession card's pending auto top-up: the user taps the card and the ARN from
 * "arg_atu_status" is activated for "arg_can_id"; "trouble tapping" opens the troubleshooting guide.
 */
class CCATUNFCFragment : Fragment() {
    /**
     * Null until onCreateView runs, so onDestroyView uses a null-safe call.
     */
    var presenter: BasePresenter? = null
    /**
     * Set in onCreateView; showSuccess and showFailure must not run before it.
     */
    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_cc_atu_nfc, container, false)
        val args = requireArguments()
        val component = (requireContext().applicationContext as TalriTixApplication).appComponent
        // A missing "arg_atu_status" throws at !!, while a missing "arg_can_id" becomes an empty
        // string.
        val cc = CCATUNFCPresenter(this, component.userProfileDataSource(), component.dataSource(),
            args.getString("arg_can_id").orEmpty(), args.getParcelable<ATUStatus>("arg_atu_status")!!)
        presenter = cc
        message = root.findViewById(R.id.cc_atu_nfc_message)
        message.text = getString(R.string.cc_atu_nfc_tap, args.getString("arg_card_name").orEmpty())
        root.findViewById<Button>(R.id.cc_atu_nfc_tapped).setOnClickListener { cc.activate() }
        root.findViewById<Button>(R.id.cc_atu_nfc_trouble).setOnClickListener(d(this, 23))
        return root
    }

    fun showSuccess() {
        message.setText(R.string.cc_atu_nfc_done)
    }

    fun showFailure() {
        message.setText(R.string.cc_atu_nfc_failed)
    }

    override fun onDestroyView() {
        // Drops any in-flight activation before the view goes away.
        presenter?.unsubscribe()
        super.onDestroyView()
    }
}
