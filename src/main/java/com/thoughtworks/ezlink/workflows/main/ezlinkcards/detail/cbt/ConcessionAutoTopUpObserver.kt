/*
 * Routes the user by a concession card's ATU status, keeping its subscription in the presenter's
 * disposables. Success stops loading; pending activation and activated both go straight to NFC
 * setup. Pending deactivation opens the concession pending screen without a result request. Any
 * other status restarts loading and checks KYC. Unlike AutoTopUpObserver, the KYC path passes a
 * code-7 CardDetailCallback as its completion step, and errors report with code 6.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.content.Intent
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuPendingActivity
import io.reactivex.disposables.Disposable

class ConcessionAutoTopUpObserver(private val presenter: CardDetailPresenter) :
    BaseSingleObserver<ATUStatus>() {
  override fun onSubscribe(d: Disposable) {
    presenter.disposables.add(d)
  }

  override fun onSuccess(status: ATUStatus) {
    presenter.apply {
      (view as CbtCardDetailFragment).setLoading(false)
      when {
        status.isPendingActivation() || status.isActivated() ->
            (view as CbtCardDetailFragment).startAtuNfcSetup(status)
        status.isPendingDeactivation() -> {
          val context = (view as CbtCardDetailFragment).context
          (view as CbtCardDetailFragment)
              .startActivity(Intent(context, ConcessionAtuPendingActivity::class.java))
        }
        else -> {
          (view as CbtCardDetailFragment).setLoading(true)
          // The code-7 callback runs after any KYC status result, but not after a KYC check error.
          kycHelper.checkKycStatus(
              HandleActionToKycCallback(
                  this,
                  CardDetailCallback(
                      this@ConcessionAutoTopUpObserver.presenter,
                      7)))
        }
      }
    }
  }

  override fun handleError(e: Throwable) {
    presenter.run {
      (view as CbtCardDetailFragment).setLoading(false)
      ErrorUtils.handleErrorWithCallbacks(
          e,
          CardDetailCallback(
              this@ConcessionAutoTopUpObserver.presenter, 6),
          true)
    }
  }
}
