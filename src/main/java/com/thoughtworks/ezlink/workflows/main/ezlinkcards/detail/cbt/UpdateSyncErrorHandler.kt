/*
 * Stops loading on a failed sync status check and, unless silently is set, reports through
 * CardDetailCallback with code 3; showSyncError shows a code and message as a top-up validation
 * error.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.utils.ErrorUtils

class UpdateSyncErrorHandler(private val presenter: CardDetailPresenter,private val silently:Boolean) :
    Function1<Throwable, Unit> {
  override fun invoke(t: Throwable) {
    with(presenter.view as CbtCardDetailFragment) {
      setLoading(false)
    }
    if (!silently) {
    (ErrorUtils.handleErrorWithCallbacks(
        t, CardDetailCallback(presenter, 3), true))
    }
  }

  companion object {
    @JvmStatic
    fun showSyncError(presenter: CardDetailPresenter, error: Int, message: String) {
      with(presenter.view as CbtCardDetailFragment) { showTopUpValidationError(error, message) }
    }
  }
}
