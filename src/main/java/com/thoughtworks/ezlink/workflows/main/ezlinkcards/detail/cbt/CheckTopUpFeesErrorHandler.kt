/*
 * Stops loading and reports a failed top-up card lookup through CardDetailCallback with code 0;
 * showTopUpFeeError shows a code and message as a top-up validation error.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.utils.ErrorUtils

class CheckTopUpFeesErrorHandler(private val presenter: CardDetailPresenter) :
    Function1<Throwable, Unit> {
  override fun invoke(t: Throwable) {
    with(presenter.view as CbtCardDetailFragment) {
      setLoading(false)
    }
    ErrorUtils.handleErrorWithCallbacks(
        t, CardDetailCallback(presenter, 0), true)
  }

  companion object {
    @JvmStatic
    fun showTopUpFeeError(presenter: CardDetailPresenter, error: Int, message: String) {
      with(presenter.view as CbtCardDetailFragment) {
        showTopUpValidationError(error, message)
      }
    }
  }
}
