/*
 * Routes the user by the ATU status a Single delivers, keeping its subscription in the presenter's
 * disposables so clearing them drops a pending result. On success loading stops and the first
 * matching case wins. Pending activation opens the ARN screen without NFC, or NFC setup with it.
 * Activated goes to NFC setup, and pending deactivation opens its own screen. Any other status
 * starts a KYC check with no completion step. Errors stop loading and report through
 * CardDetailCallback with code 5.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.content.Intent
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.PendingDeactivationActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.ShowARNActivity
import io.reactivex.disposables.Disposable

class AutoTopUpObserver(private val presenter: CardDetailPresenter) :
    BaseSingleObserver<ATUStatus>() {

  override fun onSubscribe(d: Disposable) {
    presenter.disposables.add(d)
  }

  override fun onSuccess(status: ATUStatus) {
    with(presenter) {
      (view as CbtCardDetailFragment).setLoading(false)
      when {
        status.isPendingActivation() -> {
          if (!nfcHelper.isNfcAvailable) {
            with(view as CbtCardDetailFragment) {
              startActivityForResult(
                  Intent(context, ShowARNActivity::class.java).apply {
                    // A missing ARN is sent as an empty string rather than null.
                    putExtra("arg_arn", status.arn ?: "")
                    putExtra("arg_is_nfc_sim", cardEntity?.isNfcSimCan)
                  },
                  1000)
            }
          } else {
            (view as CbtCardDetailFragment).startAtuNfcSetup(status)
          }
        }
        status.isActivated() -> {
          (view as CbtCardDetailFragment).startAtuNfcSetup(status)
        }
        status.isPendingDeactivation() -> {
          with(view as CbtCardDetailFragment) {
            startActivityForResult(
                Intent(context, PendingDeactivationActivity::class.java).apply {
                  putExtra("arg_is_nfc_sim", cardEntity?.isNfcSimCan)
                },
                1000)
          }
        }
        else -> {
          (view as CbtCardDetailFragment).setLoading(true)
          // Loading is switched back on here; HandleActionToKycCallback turns it off when the KYC
          // result arrives.
          kycHelper.checkKycStatus(HandleActionToKycCallback(this, null))
        }
      }
    }
  }

  override fun handleError(e: Throwable) {
    presenter.run {
      (view as CbtCardDetailFragment).setLoading(false)
      ErrorUtils.handleErrorWithCallbacks(
          e, CardDetailCallback(this@AutoTopUpObserver.presenter, 5), true)
    }
  }
}
