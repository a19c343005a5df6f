/*
 * Shows a status dialog that cannot be cancelled. onCreateDialog inflates the two text views and
 * shows the entry state at once. When asked, it also starts a server query whose answer replaces
 * that state on the main thread. The query is kept so that onDestroy can dispose it, and OK
 * finishes the host activity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.refund

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.DeferredRefundStatus
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * "Checking your top up status" for a top-up that did not reach the card (EXTRA_CAN, synced since
 * EXTRA_START_TIME). EXTRA_ENTER_STATE: 0 checking, 1 refunding, 2 refunded; with
 * EXTRA_SHOULD_START_QUERY the server's deferred-refund status of the card picks the state.
 * A declined refund asks the user to call; the number in its text dials.
 */
class RefundDialogFragment : DialogFragment() {
    /**
     * Set in onCreateDialog before showState first runs; reading them earlier throws because they
     * are lateinit.
     */
    private lateinit var tvState: TextView
    private lateinit var tvStateDesc: TextView
    /**
     * Stays null unless the arguments asked for a query.
     */
    private var query: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog takes the view through setView.
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_fragment_refund, null)
        tvState = content.findViewById(R.id.tv_state)
        tvStateDesc = content.findViewById(R.id.tv_state_desc)
        val args = requireArguments()
        // A missing EXTRA_ENTER_STATE reads as 0, which shows the checking state.
        showState(args.getInt("EXTRA_ENTER_STATE"))
        // A missing flag reads as false, so no query starts. EXTRA_CAN may be null and is passed
        // on as it is.
        if (args.getBoolean("EXTRA_SHOULD_START_QUERY")) queryRefundStatus(args.getString("EXTRA_CAN"))
        // Back presses and taps outside cannot dismiss the dialog; only OK closes it, by finishing
        // the activity.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(content)
            .setPositiveButton(R.string.ok) { _, _ -> requireActivity().finish() }
            .create()
    }

    private fun queryRefundStatus(can: String?) {
        val dataSource = (requireContext().applicationContext as TalriTixApplication).appComponent.dataSource()
        // On failure the error is only logged and the entry state stays on screen.
        query = dataSource.getDeferredRefundStatus(can)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                showState(when (status.status) {
                    // Compares the status string with enum names. For example, "REFUNDED" gives 2
                    // and "REFUND_DECLINED" gives 3. Anything else, including a null status, gives
                    // 1, refunding.
                    DeferredRefundStatus.Status.REFUNDED.name -> 2
                    DeferredRefundStatus.Status.REFUND_DECLINED.name -> 3
                    else -> 1
                })
            }, { Timber.e(it) })
    }

    private fun showState(state: Int) {
        // State 3 has no case of its own. It falls to else with every other number and shows the
        // declined text with a tappable link handled by CallbackDispatcher kind 23.
        when (state) {
            0 -> { tvState.setText(R.string.refund_checking_title); tvStateDesc.setText(R.string.refund_checking_desc) }
            1 -> { tvState.setText(R.string.refund_refunding_title); tvStateDesc.setText(R.string.this_top_up_will_refund_if_fail) }
            2 -> { tvState.setText(R.string.refund_refunded_title); tvStateDesc.setText(R.string.top_up_failed_refund_desc_plain) }
            else -> {
                tvState.setText(R.string.top_up_to_nfc_failed_title)
                UiUtils.setHtmlTextWithLinks(tvStateDesc, getString(R.string.payment_refund_fail_call), null, CallbackDispatcher(this, 23), true)
            }
        }
    }

    override fun onDestroy() {
        // Disposes a running query so that its result cannot reach the views after the dialog is
        // gone.
        query?.dispose()
        super.onDestroy()
    }
}
