/*
 * Carries on a top-up once the NFC SIM check has produced a Boolean, keeping its subscriptions in
 * the presenter's disposables. False means the phone's SIM card is not this card. In that case
 * loading stops, a failure event is logged to analytics and a dialog with an OK button explains
 * it. True reads the local card once and, by its sync status, opens SOFTopupActivity or
 * TopUpToNFCActivity. Errors from the check itself report with code 11, and lookup errors go to
 * CheckTopUpFeesErrorHandler.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.content.Intent
import android.os.Bundle
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.card.CardSyncStatus
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopUpResultObserver(private val presenter: CardDetailPresenter) :
    BaseSingleObserver<Boolean>() {
  override fun onSubscribe(d: Disposable) {
    presenter.disposables.add(d)
  }

  override fun onSuccess(matchSelfNfcSim: Boolean) {
    presenter.run {
      if (!matchSelfNfcSim) {
        (view as CbtCardDetailFragment).setLoading(false)
        with(view as CbtCardDetailFragment) {
          val bundle = Bundle()
          // The isNFCSim flag is added only when the card entity exists; the message is always
          // included.
          cardEntity?.let { bundle.putBoolean("isNFCSim", it.isNfcSimCan) }
          bundle.putString("error_message", getString(R.string.not_your_nfc_sim_in_phone))
          (requireContext().applicationContext as TalriTixApplication)
              .appComponent
              .firebaseHelper()
              .logEventWithBundle(bundle, "top_up_initial_validate_fail")
          val builder = CustomDialog.Builder(requireContext(), 0)
          builder.setMessage(R.string.not_your_nfc_sim_in_phone)
          builder.positiveText = getString(R.string.ok)
          builder.positiveListener = null
          builder.build().show()
        }
      } else {
        (view as CbtCardDetailFragment).setLoading(true)
        // firstOrError takes only the first emitted card, so later local changes start no second
        // top-up; an empty stream ends in an error for CheckTopUpFeesErrorHandler.
        dataSource
            .getCard(cardEntity?.can)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                  // No pending sync opens SOFTopupActivity and leaves loading on. Any other status
                  // stops loading and opens TopUpToNFCActivity with the CAN.
                  if (it.syncStatus == CardSyncStatus.SYNC_STATUS_NO_PENDING_SYNC) {
                    with(view as CbtCardDetailFragment) {
                      // With no card entity nothing opens, and loading stays on.
                      cardEntity?.let { entity ->
                        SOFTopupActivity.start(requireActivity(), entity)
                      }
                    }
                  } else {
                    (view as CbtCardDetailFragment).setLoading(false)
                    with(view as CbtCardDetailFragment) {
                      // a missing card number stops here before the top-up screen opens
                      cardEntity?.can!!
                      startActivity(
                          Intent(context, TopUpToNFCActivity::class.java).apply {
                            putExtra("arg_can_id", cardEntity?.can)
                          })
                    }
                  }
                },
                Consumer(CheckTopUpFeesErrorHandler(this@TopUpResultObserver.presenter)))
            .also { disposables.add(it) }
      }
    }
  }

  /**
   * Reached when the SIM check fails before giving a Boolean; loading is not stopped here.
   */
  override fun handleError(e: Throwable) {
    presenter.run {
      ErrorUtils.handleErrorWithCallbacks(
          e, CardDetailCallback(this@TopUpResultObserver.presenter, 11), true)
    }
  }
}
