/*
 * Reports a failed card relation load through CardDetailCallback with code 1; showRefreshError
 * shows a given code and message as the fragment's notification.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.utils.ErrorUtils

class RefreshCardDetailErrorHandler(private val presenter: CardDetailPresenter) :
    Function1<Throwable, Unit> {
  override fun invoke(t: Throwable) {
    ErrorUtils.handleErrorWithCallbacks(
        t, CardDetailCallback(presenter, 1), true)
  }

  companion object {
    @JvmStatic
    fun showRefreshError(presenter: CardDetailPresenter, error: Int, message: String) {
      with(presenter.view as CbtCardDetailFragment) { showNotification(error, message) }
    }
  }
}
