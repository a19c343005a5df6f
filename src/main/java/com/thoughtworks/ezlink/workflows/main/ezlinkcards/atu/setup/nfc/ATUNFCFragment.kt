package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.atu.AtuActivateRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Activates a card's auto top-up of "arg_atu_amount" cents: an activated status shows success at
 * once; a pending one is activated with its ARN for "arg_can_id" when the user taps the card.
 */
class ATUNFCFragment : Fragment() {
    private val disposables = CompositeDisposable()
    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_cc_atu_nfc, container, false)
        val args = requireArguments()
        val status = args.getParcelable<ATUStatus>("arg_atu_status")
        val can = args.getString("arg_can_id").orEmpty()
        message = root.findViewById(R.id.cc_atu_nfc_message)
        root.findViewById<View>(R.id.cc_atu_nfc_trouble).visibility = View.GONE
        val tapped = root.findViewById<Button>(R.id.cc_atu_nfc_tapped)
        if (status == null || status.isActivated()) {
            message.text = getString(R.string.atu_nfc_done, args.getInt("arg_atu_amount") / 100.0)
            tapped.visibility = View.GONE
        } else {
            message.text = getString(R.string.cc_atu_nfc_tap, args.getString("arg_card_name").orEmpty())
            val dataSource = (requireContext().applicationContext as TalriTixApplication).appComponent.dataSource()
            tapped.setOnClickListener {
                disposables.add(dataSource.atuActivate(AtuActivateRequest(status.arn.orEmpty(), can))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        message.text = getString(R.string.atu_nfc_done, args.getInt("arg_atu_amount") / 100.0)
                        tapped.visibility = View.GONE
                    }, { e -> ErrorUtils.handleError(e) { msg -> message.text = msg } }))
            }
        }
        return root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
