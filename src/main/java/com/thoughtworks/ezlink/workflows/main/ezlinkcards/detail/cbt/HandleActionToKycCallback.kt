/*
 * Takes the KYC status check result for the card screen, stopping loading first in every case.
 * Finished KYC starts KYC setup. Unfinished KYC launches the KYC flow with the fragment's options,
 * then starts setup only if facial recognition setup is requested. onComplete runs after any
 * status result, not after an error, which reports through CardDetailCallback with code 8.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback

class HandleActionToKycCallback(private val presenter: CardDetailPresenter, onComplete: CardDetailCallback?) : CheckKycStatusCallback {
  /**
   * Stored as Action0, so the CardDetailCallback is used here only through call().
   */
  private val onComplete: Action0? = onComplete

  override fun onStatus(hasDone: Boolean) {
    with(presenter) {
      (view as CbtCardDetailFragment).setLoading(false)
      if (hasDone) {
        (view as CbtCardDetailFragment).startKycSetup()
      } else {
        with(view as CbtCardDetailFragment) {
          val options = this.buildKycOptions()
          presenter?.let {
            val cardDetailPresenter = it as CardDetailPresenter
            // Set before launch so it is in place for the result. It replaces any earlier
            // callback on the shared helper.
            cardDetailPresenter.kycHelper.callback =
                VerifyKycStatusCallback { setupFacialRecognition: Boolean ->
                  if (setupFacialRecognition) {
                    (cardDetailPresenter.view as CbtCardDetailFragment).startKycSetup()
                  }
                }
            cardDetailPresenter.kycHelper.launch(options)
          }
        }
      }
      onComplete?.call()
    }
  }

  override fun onError(e: Throwable) {
    presenter.run {
      (view as CbtCardDetailFragment).setLoading(false)
      ErrorUtils.handleErrorWithCallbacks(e, CardDetailCallback(this@HandleActionToKycCallback.presenter, 8), true)
    }
  }
}
